/*
 * Client for a SOAP web service built on ksoap2, with one public method per remote operation. Each
 * call follows the same sequence on shared fields. First, intializeService creates the request,
 * envelope and transport for a method name, and addAuthenticationProperties appends credentials
 * from Constants. Then the operation adds its own properties and calls the transport, the reply is
 * read from the envelope, and unIntializeService nulls the fields. Because all methods reuse these
 * fields, calls on one instance must not overlap, and addAuthenticationProperties needs
 * intializeService to run first. Exceptions clear the fields and are rethrown to the caller.
 */
package com.android.quickhis.utility;

import com.android.quickhis.BO.ExceptionBO;
import com.android.quickhis.BO.NotificationParametersBO;
import com.android.quickhis.BO.NotificationsBO;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class WebServiceCaller {

	/**
	 * Request, envelope and transport live only between intializeService and unIntializeService;
	 * property and prem are scratch slots reused for each parameter and each reply value.
	 */
	SoapObject Request = null;
	PropertyInfo property = null;

	SoapSerializationEnvelope envelope = null;

	AndroidHttpTransport androidHttpTransport = null;

	SoapObject response = null;
	SoapPrimitive prem = null;

	/**
	 * Uses SOAP 1.1 with dotNet set, the ksoap2 switch for services that expect .NET-style
	 * qualified elements. The endpoint comes from Constants.WebServiceURL, while the namespace is
	 * fixed in code.
	 */
	void intializeService(String Method) throws Exception {
		try {
			Request = new SoapObject("http://service.example/webservices/", Method);

			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
		 
			
			androidHttpTransport = new AndroidHttpTransport(Constants.WebServiceURL);
			envelope.dotNet = true;
	
		} catch (Exception ex) {

			throw ex;

		}

	}

	/**
	 * Drops every reference so the next call starts from null; nothing is closed here.
	 */
	void unIntializeService() throws Exception {

		try {

			Request = null;
			property = null;

			envelope = null;

			androidHttpTransport = null;
			response = null;
			prem = null;
			

		} catch (Exception ex) {

			throw ex;
		}
	}

	/**
	 * Returns null when the reply is null or has no children. Otherwise each child overwrites the
	 * same NotificationsBO, so the returned values come from the last child.
	 */
	public NotificationsBO getNotifications(NotificationParametersBO notificationparams) throws Exception {
		
		 NotificationsBO notification = null;
		
		try {

			intializeService("getNotifications");

			addAuthenticationProperties();

			property = new PropertyInfo();
			property.setName("notificationparams");
			property.setValue(notificationparams);
			property.setType(notificationparams.getClass());
			Request.addProperty(property);

			envelope.setOutputSoapObject(Request);
			// Maps the parameter's class so ksoap2 serializes notificationparams as the service's
			// NotificationParametersBO element.
			envelope.addMapping("http://service.example/webservices/","NotificationParametersBO", notificationparams.getClass()); 

			androidHttpTransport.call("http://service.example/webservices/getNotifications", envelope);

			response = (SoapObject) envelope.getResponse();
			
			if (response != null) {
				
				if (response.getPropertyCount() > 0) {

				  notification = new NotificationsBO();
					
				  for (int i =0; i < response.getPropertyCount(); i += 1) 
				  {
					  SoapObject soapObj = (SoapObject) response.getProperty(i);
					  
					  prem = (SoapPrimitive) soapObj.getProperty("NotificationId");
					  // NotificationId must parse as a long. Otherwise NumberFormatException
					  // reaches the catch block, which clears the fields and rethrows.
					  notification.setnotificationId(Long.parseLong(prem.toString()));
					 
					  prem = (SoapPrimitive) soapObj.getProperty("Notification");
					  notification.setnotification(prem.toString());
					  
					  prem = (SoapPrimitive) soapObj.getProperty("Link");
					  notification.setlink(prem.toString());
					  
					  prem = (SoapPrimitive) soapObj.getProperty("IconLink");
					  notification.seticonlink(prem.toString());
					  
					  // Notification text of exactly "." marks the entry inactive; any other text
					  // marks it active.
					  if(notification.getnotification().equals("."))
						  notification.setInactive(true);
					  
					  else  notification.setInactive(false);
				   }
				
				  unIntializeService();
				  return notification;
				}
			} else {
				unIntializeService();
			}

			return notification;
		} catch (Exception ex) {
			unIntializeService();
			throw ex;

		}
		
	}
	
	/**
	 * Sends seven string parameters after the credentials. A null argument throws
	 * NullPointerException at its getClass() call, and the catch block clears the fields and
	 * rethrows it. Returns true only when the first reply value reads "true".
	 */
	public boolean userInfo(String UUID, String Country, String OSVersion, String ApiLevel, String device, String UserInstallationDate, String mobile) throws Exception {
		
		boolean result = false;
				
		try {

			intializeService("userInfo_historyapp");

			addAuthenticationProperties();

			property = new PropertyInfo();
			property.setName("UUID");
			property.setValue(UUID);
			property.setType(UUID.getClass());
			Request.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("Country");
			property.setValue(Country);
			property.setType(Country.getClass());
			Request.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("OSVersion");
			property.setValue(OSVersion);
			property.setType(OSVersion.getClass());
			Request.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("ApiLevel");
			property.setValue(ApiLevel);
			property.setType(ApiLevel.getClass());
			Request.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("device");
			property.setValue(device);
			property.setType(device.getClass());
			Request.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("UserInstallationDate");
			property.setValue(UserInstallationDate);
			property.setType(UserInstallationDate.getClass());
			Request.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("mobile");
			property.setValue(mobile);
			property.setType(mobile.getClass());
			Request.addProperty(property);

			envelope.setOutputSoapObject(Request);			

			androidHttpTransport.call("http://service.example/webservices/userInfo_historyapp", envelope);

			// bodyIn holds the whole response object, so the result is taken from its first
			// property rather than through getResponse.
			response = (SoapObject) envelope.bodyIn;
			
			if (response != null) {
				
				if (response.getPropertyCount() > 0) {

					prem = (SoapPrimitive) response.getProperty(0);
					if (prem.toString().equals("true"))
						result = true;
										
				}

				unIntializeService();

			} else {
				unIntializeService();
				result = false;
			}

			return result;
		} catch (Exception ex) {
			unIntializeService();
			throw ex;

		}
		

	}
	
	/**
	 * Wraps each array element in an ExceptionBO child of one exp container, so an empty array
	 * still sends an empty container. The result is true only when syncExceptionResult reads
	 * "true".
	 */
	public boolean syncExeption(ExceptionBO[] exp ) throws Exception {
		boolean result = false;
	
		try {
			SoapObject objexp= null;
			SoapObject obj_inner=null;

			objexp= new SoapObject("http://service.example/webservices/", "exp");
			intializeService("syncException");
			addAuthenticationProperties();
			for (int y=0;y<exp.length;y++){
			
				obj_inner= new SoapObject("http://service.example/webservices/", "ExceptionBO");
								
				//=============exception Id
			property = new PropertyInfo();
			property.setName("exceptionId");
			property.setValue(exp[y].getExceptionId());
			property.setType(Long.class);
			obj_inner.addProperty(property);
			
			//=============javaclass
			property = new PropertyInfo();
			property.setName("javaClass");
			property.setValue(exp[y].getJavaClass());
			property.setType(String.class);
			obj_inner.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("message");
			property.setValue(exp[y].getMessage());
			property.setType(String.class);
			obj_inner.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("pictures");
			property.setValue(exp[y].getPictures());
			property.setType(String.class);
			obj_inner.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("debugInfo");
			property.setValue(exp[y].getDebugInfo());
			property.setType(String.class);
			obj_inner.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("appVersion");
			// The version string is sent with a fixed suffix appended, and the status below is
			// always the constant 3, whatever the record holds.
			property.setValue(exp[y].getAppVersion()+" - "+"7");
			property.setType(String.class);
			obj_inner.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("creationDate");
			property.setValue(exp[y].getCurrentDate());
			property.setType(String.class);
			obj_inner.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("status");
			property.setValue(3);
			property.setType(Integer.class);
			obj_inner.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("UUID");
			property.setValue(exp[y].getUUID());
			property.setType(String.class);
			obj_inner.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("Country");
			property.setValue(exp[y].getCountry());
			property.setType(String.class);
			obj_inner.addProperty(property);
			
			objexp.addProperty("ExceptionBO",obj_inner);
			}
			
			// The container is attached after the loop so it carries all the children. The
			// platform name follows it as mobile.
			Request.addProperty("exp", objexp);
			property = new PropertyInfo();
			property.setName("mobile");
			property.setValue("Android");
			property.setType(String.class);
			Request.addProperty(property);
			
			envelope.setOutputSoapObject(Request);			
			envelope.addMapping("http://service.example/webservices/","ExceptionBO", exp.getClass()); 

			androidHttpTransport.call("http://service.example/webservices/syncException", envelope);
                   
			response = (SoapObject) envelope.bodyIn;
			
			if (response != null) {
				
				if (response.getPropertyCount() > 0) {

					prem = (SoapPrimitive) response.getProperty("syncExceptionResult");
					if (prem.toString().equals("true"))
						result = true;
										
				}

				unIntializeService();

			} else {
				unIntializeService();
				result = false;
			}

			return result;
		} catch (Exception ex) {
			unIntializeService();
			throw ex;

		}
		
	}
	
	/**
	 * Adds authUser and authPassword from Constants to the current Request. Request must already
	 * exist, so intializeService has to run first or this throws NullPointerException.
	 */
	private void addAuthenticationProperties() throws Exception {

		try {
			
			property = new PropertyInfo();
			property.setName("authUser");
			property.setValue(Constants.Webservice_AuthUser.WebserviceUser);
			property.setType(Constants.Webservice_AuthUser.Webservice_AuthUser_Params.WebserviceAuthUserType);
			Request.addProperty(property);

			property = new PropertyInfo();
			property.setName("authPassword");
			property.setValue(Constants.Webservice_AuthUser.WebservicePassword);
			property.setType(Constants.Webservice_AuthUser.Webservice_AuthUser_Params.WebserviceAuthPasswordType);
			Request.addProperty(property);

		} catch (Exception ex) {

			throw ex;
		}

	}
	
	/**
	 * Returns the reply's first value parsed as an int, or 0 when the reply is null or empty.
	 * Non-numeric text throws NumberFormatException, which clears the fields and is rethrown.
	 */
	public int InsertRating(String UUID,long quoteId) throws Exception {

		
		int result = 0;

		try {

			intializeService("RatingInfo");

			addAuthenticationProperties();

			

			property = new PropertyInfo();
			property.setName("UUID");
			property.setValue(UUID);
			property.setType(UUID.getClass());
			Request.addProperty(property);
			
			property = new PropertyInfo();
			property.setName("QuoteID");
			// quoteId is autoboxed to Long, matching the declared Long type.
			property.setValue(quoteId);
			property.setType(Long.class);
			Request.addProperty(property);

			envelope.setOutputSoapObject(Request);			

			androidHttpTransport.call("http://service.example/webservices/RatingInfo", envelope);

			response = (SoapObject) envelope.bodyIn;
			if (response != null) {
				
				if (response.getPropertyCount() > 0) {

					prem = (SoapPrimitive) response.getProperty(0);
									
					result = Integer.parseInt(prem.toString());
				}


			} else {
				unIntializeService();
				result = 0;
			}

			unIntializeService();
			return result;
		} catch (Exception ex) {
			unIntializeService();
			throw ex;

		}
	}
}
