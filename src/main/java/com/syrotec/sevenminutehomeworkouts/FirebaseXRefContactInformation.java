/*
 * Holds one map from string keys to booleans, with a getter and setter for it. @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.syrotec.sevenminutehomeworkouts;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.Map;

@Keep
public class FirebaseXRefContactInformation
{
    private Map<String, Boolean> mXRefContactInformation = new LinkedHashMap<>();

    public void FirebaseXRefContactInformation(){}

    public void FirebaseXRefContactInformation(Map<String, Boolean> xRefContactInformation)
    {
        this.mXRefContactInformation = xRefContactInformation;
    }

    public Map<String, Boolean> getXRefContactInformation()
    {
        // Returns the stored map itself, which starts as an empty insertion-ordered LinkedHashMap,
        // so callers' changes to it alter this object.
        return this.mXRefContactInformation;
    }

    public void setXRefContactInformation(Map<String, Boolean> xRefContactInformation)
    {
        this.mXRefContactInformation = xRefContactInformation;
    }
}
