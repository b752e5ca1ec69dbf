/*
 * Posts text to the user's Facebook wall through the legacy Facebook SDK, and keeps the access
 * token and its expiry in a private SharedPreferences file. Each PostMessage variant checks the
 * network, stores the text in messagetoPost and restores the saved credentials. With a valid
 * session it posts at once through AsyncPostMessage; otherwise it starts authorization, and
 * LoginDialogListener saves the new credentials and then runs the same task if a message is
 * pending. The static post flag carries the result from the background postToWall to
 * onPostExecute. authorize and logout switch a Preference's title and summary between login and
 * logout text.
 */
package com.android.quickhis.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.quickhis.BO.MessageBO;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.galdeVan.DAO.DBHelper;

import quick.call.log.R;

public class FacebookHandler {

	private  static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String KEY = "facebook-credentials";

	private Facebook facebook;

	private  static final String[] PERMISSIONS =new String[]{"publish_stream"};
	/**
	 * Static, so every instance shares it; postToWall writes it on the background thread and
	 * onPostExecute reads it afterwards on the UI thread.
	 */
	public static boolean post=false;
	DBHelper db;
	ProgressDialog prog;
	Context con;
	Activity activity;
	MessageBO msg=null;
	private String messagetoPost="";
	/**
	 * 99 is the value postToWall treats as "no message id"; only the two id-taking post methods
	 * change it.
	 */
	long MsgID=99;
	/**
	 * True only after PostMessagewithdoshare; it tells onPostExecute to update img_shared and msg
	 * on success, so both must be set whenever it is true.
	 */
	boolean witshared=false;
	ImageView img_shared =null;
	Preference logout;
	public FacebookHandler(Context context,Activity activity){
		this.con=context;
		this.activity=activity;
		facebook = new Facebook(APP_ID);
		
		prog = new ProgressDialog(activity);
		prog.setIndeterminate(true);
		prog.setIcon(R.drawable.icon);
		prog.setTitle("Please Wait");
		prog.setMessage("Posting to your FB wall...");
		prog.setCancelable(true);
	}

	/**
	 * Called from LoginDialogListener.onComplete so that the next restoreCredentials finds the new
	 * session; returns the commit result.
	 */
	public boolean saveCredentials() {
		SharedPreferences.Editor editor = con.getSharedPreferences(
				KEY, Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		
		return editor.commit();            
	}

	/**
	 * Missing entries give a null token and a 0 expiry, so a first run or a run after logout
	 * reports an invalid session and the callers go to the login path.
	 */
	public boolean restoreCredentials() {
		SharedPreferences sharedPreferences = con.getSharedPreferences(
				KEY, Context.MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}

	/**
	 * onComplete reads messagetoPost, so the text stored here is what gets posted once
	 * authorization succeeds.
	 */
	public void loginAndPostToWall(String msg) {
		facebook.authorize(activity, PERMISSIONS, -1,
				new LoginDialogListener());
		messagetoPost=msg;
	}
	
	public void authorize(Preference p) {
		logout=p;
		// An expiry of 1 ms after the epoch is already past, so the SDK sees the session as
		// invalid and authorize shows the login dialog even if a token is stored.
		facebook.setAccessExpires(1);
		facebook.authorize(activity, PERMISSIONS, -1,
				new LoginDialogListener());
	}
	
	public boolean isSessionValid(){
		return facebook.isSessionValid();
	}
	/**
	 * Makes blocking requests. It is called from AsyncPostMessage's background thread.
	 */
	public void postToWall(String msg) {       
		
		Bundle parameters = new Bundle();
		parameters.putString("message", msg);
		parameters.putString("description", "topic share");   
		try {
			// The result of this call is not used; if it throws, the catch below records a failure
			// and the feed post is never sent.
			facebook.request("me");
			String response = facebook.request("me/feed", parameters,
					"POST");
			// A null, empty or "false" body counts as a failure, and any other body as success. A
			// request that throws counts as a failure too.
			if(response==null||response.equals("")||response.equals("false")){
				post=false;
			}else{
				post=true;
				if(MsgID!=99)
					new DBHelper(con);
			}
				

		} catch (Exception e) {
			post=false;
		}
		
	}

	public void logout(Preference p){
		try{
			// Expires the in-memory session before clearing the stored copy. The null token and 0
			// expiry written below make later restoreCredentials calls report an invalid session.
			facebook.setAccessExpires(1);
			facebook.logout(con);
			SharedPreferences.Editor editor = con.getSharedPreferences(
					KEY, Context.MODE_PRIVATE).edit();
			editor.putString(TOKEN, null);
			editor.putLong(EXPIRES, 0);
			editor.commit(); 
			// Reached only if the logout steps above did not throw; otherwise the preference keeps
			// its old text.
			p.setSummary(Constants.Messages.FBLOGINMSG);
			p.setTitle("Login (Facebook)");
		}catch(Exception ex){}
	}
	
	public void PostMessage(String txtmesg)
	{
		if(UtilityManager.isNetworkAvailable(con)){
			// Cleared so that onPostExecute does not touch img_shared or msg, which this path
			// never sets.
			witshared=false;
			messagetoPost=txtmesg;
			restoreCredentials();
    		if (!isSessionValid()){
    			loginAndPostToWall(messagetoPost);
    		}else{
    			new AsyncPostMessage().execute((Object)null);
    		}
		}else{
			UtilityManager.MessageBoxShort(con, Constants.Messages.INTERNET);
		}
	}

	/**
	 * The id is stored before the network check, so it changes even when nothing is posted.
	 * imgview and msg are used after a successful post.
	 */
	public void PostMessagewithdoshare(String txtmesg,long id,ImageView imgview,MessageBO msg){
		MsgID=id;
		witshared=true;
		if(UtilityManager.isNetworkAvailable(con)){
			messagetoPost=txtmesg;
			this.msg=msg;
			this.img_shared=imgview;
			restoreCredentials();
			if (!isSessionValid()){
    			loginAndPostToWall(messagetoPost);
    		}else{
    			new AsyncPostMessage().execute((Object)null);
    		}
		}else{
			UtilityManager.MessageBoxShort(con, Constants.Messages.INTERNET);
		}
	}
	public void PostMessagewithoutshare(String txtmesg,long id){
		MsgID=id;
		witshared=false;
		if(UtilityManager.isNetworkAvailable(con)){
			messagetoPost=txtmesg;
			restoreCredentials();
    		if (!isSessionValid()){
    			loginAndPostToWall(messagetoPost);
    		}else{
    			new AsyncPostMessage().execute((Object)null);
    		}
		}else{
			UtilityManager.MessageBoxShort(con, Constants.Messages.INTERNET);
		}
	}
	
	
	
	
	 /**
	  * Raw AsyncTask: onPreExecute shows the dialog on the UI thread, doInBackground makes the
	  * blocking postToWall call, and onPostExecute reports the shared post flag.
	  */
	 class AsyncPostMessage extends AsyncTask{

			@Override
			protected void onPreExecute() {
				try{
					prog.show();
				super.onPreExecute();
				}catch(Exception e){
					UtilityManager.LogException("AsyncPostMessage - onPreExecute\n"+e.getLocalizedMessage(), con, e,"AsyncPostMessage");
				}
			}
	    	 
	    	 @Override
	    	protected Object doInBackground(Object... params) {
	    		try{
	        	 postToWall(messagetoPost);
	    		}catch(Exception e){
	    		UtilityManager.LogException("AsyncPostMessage - doinbackground\n"+e.getLocalizedMessage(), con, e,"MessageActivity");
	    		}
				return null;
	    	}
	    	
	    	@Override
	    	protected void onPostExecute(Object result) {
	    		try{
	    			if(!post)
			    		UtilityManager.MessageBoxShort(con, "Falied to post mesage on FB");
			    	else{
			    		UtilityManager.MessageBoxShort(con, "Message posted to your facebook wall!");
			    		if(witshared){
			    			// The drawable is looked up by name at run time through the package's
			    			// resources rather than by a compiled R id.
			    			img_shared.setImageResource(con.getResources().getIdentifier("@drawable/unshare_button", null, con.getPackageName()));
			    			msg.setShared(true);
			    		}
			    	}
	    			
	    			
	    				prog.dismiss();
	    			
					super.onPostExecute(result);
	    		}catch(Exception e){
	    		UtilityManager.LogException("AsyncPostMessage - onPostExecute\n"+e.getLocalizedMessage(), con, e,"MessageActivity");
	    		}
			}
	     }
	 
	/**
	 * A successful login saves the credentials, flips the stored logout Preference (set only by
	 * authorize) to logout text, and posts any pending message. Errors and cancel only show a
	 * toast.
	 */
	public class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			saveCredentials();
			if(logout!=null){
				logout.setSummary(Constants.Messages.FBLOGOUTMSG);
				logout.setTitle("Logout (Facebook)");
			}
			if(!messagetoPost.equals(""))
				new AsyncPostMessage().execute((Object)null);
			
		}

		public void onFacebookError(FacebookError error) {
			showToast("Authentication with Facebook failed!");
		}

		public void onError(DialogError error) {
			showToast("Authentication with Facebook failed!");
		}

		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");        
		}
	}

	private void showToast(String message){
		Toast.makeText(con, message, Toast.LENGTH_SHORT).show();
	}


}
