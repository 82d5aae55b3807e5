/*
 * Holds a map from string keys to booleans, with a getter and setter for it. @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.syrotec.sevenminutehomeworkouts;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.Map;

@Keep
public class FirebaseFollowers
{
    private Map<String, Boolean> mFollowers = new LinkedHashMap<>();

    public void FirebaseFollowers(){}

    public void FirebaseFollowers(Map<String, Boolean> followers)
    {
        this.mFollowers = followers;
    }

    public Map<String, Boolean> getFollowers()
    {
        // Returns the stored map itself, which starts as an empty insertion-ordered LinkedHashMap,
        // so changes made through it alter this object.
        return this.mFollowers;
    }

    public void setFollowers(Map<String, Boolean> followers)
    {
        this.mFollowers = followers;
    }
}
