/*
 * Serializable description of one query field: a field name, a description, an alias name and an
 * integer data type. Every field is public and also has a getter and setter.
 */
package com.melrito.palerp.util.doman.chat;

import java.io.Serializable;

public class QueryItem implements Serializable {
    public String FieldName;
    public String Description;
    public String AliasName;
    /**
     * A plain int; no values are defined or checked in this class.
     */
    public int DataType;

    public String getAliasName() {
        return AliasName;
    }

    public void setAliasName(String aliasName) {
        AliasName = aliasName;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int dataType) {
        DataType = dataType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }
}
