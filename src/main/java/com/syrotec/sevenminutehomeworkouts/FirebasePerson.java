/*
 * Holds a user name, display name, email, photo URL and a map from string keys to booleans, with a
 * getter and setter for each. @Keep stops shrinking from removing or renaming them.
 */
package com.syrotec.sevenminutehomeworkouts;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.Map;

@Keep
public class FirebasePerson
{
    private String mUserName;
    /**
     * The display name and photo URL start as empty strings, while the user name and email stay
     * null until set.
     */
    private String mDisplayName = "";
    private String mEmail;
    private String mPhotoUrl = "";
    private Map<String, Boolean> mFollowing = new LinkedHashMap<>();

    public void FirebasePerson(){}

	/**
	 * Assigns all five fields in one call. The map argument replaces the default map by reference,
	 * so this object and the caller share the same map.
	 */
	public void FirebasePerson(String userName, String displayName, String email, String photoURL, Map<String, Boolean> follows)
	{
		this.mUserName = userName;
		this.mDisplayName = displayName;
		this.mEmail = email;
		this.mPhotoUrl = photoURL;
        this.mFollowing = follows;
	}

	public String getDisplayName(){return this.mDisplayName;}
    public String getEmail(){return this.mEmail;}
    public Map<String, Boolean> getFollowing()
    {
        return this.mFollowing;
    }
    public String getPhotoUrl(){ return this.mPhotoUrl;}

    public String getUserName(){return this.mUserName;}




    public void setDisplayName(String val){this.mDisplayName = val;}
    public void setEmail(String val){this.mEmail = val;}
    public void setFollowing(Map<String, Boolean> values)
    {
        this.mFollowing = values;
    }
    public void setPhotoUrl(String val){this.mPhotoUrl = val;}
    public void setUserName(String val)
    {
        this.mUserName = val;
    }
}
