package com.htc.cs.util.model.attribute;

import com.htc.cs.util.model.exception.EditSessionInProgressException;
import com.htc.cs.util.model.exception.NoEditSessionException;

/**
 * Enhances AttributeModel with methods for editing the set of attributes
 */
public interface EditableAttributeModel extends AttributeModel {

    /**
     * Starts an edit session.
     * 
     * @throws EditSessionInProgressException
     *              if an edit session is already in progress
     */
    public void startEdit() throws EditSessionInProgressException;

    /**
     * Aborts an edit session, but does not trigger a save
     * 
     * @throws NoEditSessionException
     *              if an edit session is not in progress
     */
    public void abortEdit() throws NoEditSessionException;

    /**
     * Resets all attributes
     * 
     * @throws NoEditSessionException
     *              if an edit session is not in progress
     */
    public void clearAttributes() throws NoEditSessionException;

    /**
     * Resets a specific attribute
     * 
     * @param key   the attribute name
     * @throws NoEditSessionException
     *              if an edit session is not in progress
     */
    public void resetAttribute(String key);
    
    /**
     * Sets a String attribute value
     * @param key   the attribute name
     * @param value the attribute value
     * 
     * @throws NoEditSessionException
     *              if an edit session is not in progress
     */
    public void setStringAttribute(String key, String value) throws NoEditSessionException;
    
    /**
     * Sets a boolean attribute value
     * @param key   the attribute name
     * @param value the attribute value
     * 
     * @throws NoEditSessionException
     *              if an edit session is not in progress
     */
    public void setBooleanAttribute(String key, boolean value) throws NoEditSessionException;
    
    /**
     * Sets an int attribute value
     * @param key   the attribute name
     * @param value the attribute value
     * 
     * @throws NoEditSessionException
     *              if an edit session is not in progress
     */
    public void setIntAttribute(String key, int value) throws NoEditSessionException;
    
    /**
     * Sets a long attribute value
     * @param key   the attribute name
     * @param value the attribute value
     * 
     * @throws NoEditSessionException
     *              if an edit session is not in progress
     */
    public void setLongAttribute(String key, long value) throws NoEditSessionException;
    
    /**
     * Sets a float attribute value
     * @param key   the attribute name
     * @param value the attribute value
     * 
     * @throws NoEditSessionException
     *              if an edit session is not in progress
     */
    public void setFloatAttribute(String key, float value) throws NoEditSessionException;

    /**
     * Sets a double attribute value
     * @param key   the attribute name
     * @param value the attribute value
     * 
     * @throws NoEditSessionException
     *              if an edit session is not in progress
     */
    public void setDoubleAttribute(String key, double value) throws NoEditSessionException;

}
