/*
 * Holds one message with its id, text, author, category, language, sender and length. It also has
 * flags for inactive, shared, favorite and new, and the dates it was shared and made a favorite.
 * Unlike the notification classes it has no index-based property access. Every field is read and
 * written through its named accessors.
 */
package com.android.quickhis.BO;

public class MessageBO {
    /**
     * msgId backs setMessageId and getMessageId, and msg backs setMessage and getMessage; the
     * accessor names differ from the field names.
     */
    private long     msgId;
    private String   msg;
    private boolean  inactive;
    private long     authorId;
    private long     categoryId;
    private int      language;
    private boolean  shared;
    private boolean  favorite;
    private String   sharedDate;
    private String   favoriteDate;
    private String   senderName;
    /**
     * length is stored as passed in; nothing here derives it from msg.
     */
    private int      length;
    private boolean  isNew;
  
    public MessageBO(){
    }
    
    /**
     * Sets eight of the fields. shared, favorite and isNew start false, and sharedDate and
     * favoriteDate start null, until their setters run.
     */
    public MessageBO(long msgId, String msg, boolean inactive, long authorId, long categoryId, int language,String senderName,int length){
        this.msgId = msgId;
        this.inactive = inactive;
        this.msg = msg;
        this.categoryId = categoryId;
        this.authorId = authorId;
        this.language = language;
        this.senderName = senderName;
        this.length = length;
    }
    
    public void setMessageId(long msgId){
        this.msgId = msgId;
    }
    public void setMessage(String msg){
        this.msg = msg;
    }
    public void setInactive(boolean inactive){
        this.inactive = inactive;
    }
    public void setAuthorId(long authorId){
        this.authorId = authorId;
    }
    public void setCategoryId(long categoryId){
        this.categoryId = categoryId;
    }
    public void setLanguage(int language){
        this.language = language;
    }
   
    /**
     * The shared date and the shared flag are set separately, so setting one does not change the
     * other; the same holds for favoriteDate and favorite.
     */
    public void setSharedDate(String sharedDate)
    {
        this.sharedDate = sharedDate;
    }
    public void setFavoriteDate(String favoriteDate)
    {
        this.favoriteDate = favoriteDate;
    }
    public void setSenderName(String senderName)
    {
        this.senderName = senderName;
    }
    public void setLength(int length)
    {
        this.length = length;
    }
    
    public void setIsNew(boolean isNew)
    {
        this.isNew = isNew;
    }
    
    public long getMessageId()
    {
        return msgId;
    }

    public long getAuthorId()
    {
        return authorId;
    }

    public long getCategoryId()
    {
        return categoryId;
    }

    public boolean getInactive()
    {
        return inactive;
    }
    
    public String getMessage()
    {
        return msg;
    }

    public void setShared(boolean shared)
    {
        this.shared = shared;
    }

    public boolean getShared()
    {
        return shared;
    }
   
    public void setFavorite(boolean favorite)
    {
        this.favorite = favorite;
    }
    
    public boolean getFavorite()
    {
        return favorite;
    }

    public int getLanguage()
    {
        return language;
    }
    
    public String getSharedDate()
    {
        return sharedDate;
    }
    
    public String getFavoriteDate()
    {
        return favoriteDate;
    }
    
    public String getSenderName()
    {
        return senderName;
    }
    
    public int getLength()
    {
        return length;
    }
    
    public boolean getIsNew()
    {
        return isNew;
    }
}
