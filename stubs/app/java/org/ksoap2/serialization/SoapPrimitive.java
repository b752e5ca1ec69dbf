/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive: the text of a leaf element of a
 * SOAP reply.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	/**
	 * Text only; ksoap2's SoapPrimitive is built with a namespace, a name and the value.
	 */
	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
