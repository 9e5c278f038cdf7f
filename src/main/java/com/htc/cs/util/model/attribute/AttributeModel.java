package com.htc.cs.util.model.attribute;

import com.htc.cs.util.model.Model;

import java.util.Map;
import java.util.Set;

/**
 * Wraps a set of key-value pairs whose values can be accessed
 */
public interface AttributeModel extends Model {
    
    /**
     * Check whether the given attribute is present
     * 
     * @param key   the name of the attribute
     * @return      true if present
     */
    public boolean containsAttribute(String key);

    /**
     * Get a set of names for all of the attributes
     * 
     * @return the names
     */
    public Set<String> getAttributeNames();
    
    /**
     * Gets a map of the attribute names and values
     * 
     * @return the attribute values
     */
    public Map<String, ?> getAttributeValues();

    /**
     * Gets an attribute value
     * 
     * @param key   the name of the attribute
     * @return      the attribute value or null if not found
     */
    public Object getAttribute(String key);
    
    /**
     * Gets a String attribute value
     * 
     * @param key           the name of the attribute
     * @param defaultValue  the value to return if attribute doesn't exist
     * @return              the attribute value or defaultValue if not found
     */
    public String getStringAttribute(String key, String defaultValue);
    
    /**
     * Gets a boolean attribute value
     * 
     * @param key           the name of the attribute
     * @param defaultValue  the value to return if attribute doesn't exist
     * @return              the attribute value or defaultValue if not found
     */
    public boolean getBooleanAttribute(String key, boolean defaultValue);
    
    /**
     * Gets an int attribute value
     * 
     * @param key           the name of the attribute
     * @param defaultValue  the value to return if attribute doesn't exist
     * @return              the attribute value or defaultValue if not found
     */
    public int getIntAttribute(String key, int defaultValue);
    
    /**
     * Gets a long attribute value
     * 
     * @param key           the name of the attribute
     * @param defaultValue  the value to return if attribute doesn't exist
     * @return              the attribute value or defaultValue if not found
     */
    public long getLongAttribute(String key, long defaultValue);
    
    /**
     * Gets a float attribute value
     * 
     * @param key           the name of the attribute
     * @param defaultValue  the value to return if attribute doesn't exist
     * @return              the attribute value or defaultValue if not found
     */
    public float getFloatAttribute(String key, float defaultValue);


    /**
     * Gets a double attribute value
     * 
     * @param key           the name of the attribute
     * @param defaultValue  the value to return if attribute doesn't exist
     * @return              the attribute value or defaultValue if not found
     */
    public double getDoubleAttribute(String key, double defaultValue);
}
