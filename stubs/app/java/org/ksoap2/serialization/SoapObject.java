/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: a named element with ordered child
 * properties, used both for requests and for parsed replies.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	private final String namespace;
	private final String name;
	private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(PropertyInfo property) {
		properties.add(property);
		return this;
	}

	public SoapObject addProperty(String name, Object value) {
		// The type stays unset here, while ksoap2 derives it from the value's class.
		PropertyInfo property = new PropertyInfo();
		property.setName(name);
		property.setValue(value);
		return addProperty(property);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	/** The value of the first property with this name; a missing name throws, as in ksoap2. */
	public Object getProperty(String name) {
		for (PropertyInfo property : properties) {
			if (name.equals(property.getName()))
				return property.getValue();
		}
		throw new RuntimeException("illegal property: " + name);
	}

	public PropertyInfo getPropertyInfo(int index) {
		return properties.get(index);
	}
}
