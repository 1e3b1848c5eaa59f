/*
 * Immutable description of one field of a subscribed entity: its type name, its field name,
 * whether a value is required and whether it may repeat.
 */
package com.branovik.syncorguser.entity;

/** 订阅实体的一个字段：类型、名称、是否必填、是否多值 */
public class AttributeEntity {
    private final String type;
    private final String name;
    private final boolean required;
    private final boolean multivalued;

    /**
     * No setters follow, so every value is fixed when the object is built.
     */
    public AttributeEntity(String type, String name, boolean required, boolean multivalued) {
        this.type = type;
        this.name = name;
        this.required = required;
        this.multivalued = multivalued;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isMultivalued() {
        return multivalued;
    }
}
