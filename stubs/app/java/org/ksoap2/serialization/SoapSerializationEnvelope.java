/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2 is served by no
 * registry here). Writes the request object as a SOAP 1.1 document, with nested SoapObjects and
 * KvmSerializable values as child elements in the request's namespace (the .NET style), and reads
 * a reply back: an element with child elements becomes a SoapObject, a leaf a SoapPrimitive.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Children unqualified under the request's default namespace, as .asmx services expect. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** Replies are read by element name into SoapObjects, so no class needs registering here. */
	public void addMapping(String namespace, String name, Class clazz) {
	}

	/** The first result of the reply, or null when the reply element is empty. */
	public Object getResponse() {
		SoapObject reply = (SoapObject) bodyIn;
		if (reply == null || reply.getPropertyCount() == 0)
			return null;
		return reply.getProperty(0);
	}

	/** The whole request document. */
	public String write() {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		// ENV is written whatever version the constructor got; ksoap2 uses the SOAP 1.2 envelope
		// namespace for VER12.
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		xml.append('<').append(request.getName()).append(" xmlns=\"")
				.append(escape(request.getNamespace())).append("\">");
		writeChildren(request, xml);
		xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");
		return xml.toString();
	}

	private void writeChildren(SoapObject object, StringBuilder xml) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			PropertyInfo info = object.getPropertyInfo(i);
			writeElement(info.getName(), info.getValue(), xml);
		}
	}

	private void writeElement(String name, Object value, StringBuilder xml) {
		// A null value becomes a bare empty element, where ksoap2 marks it with an xsi nil
		// attribute.
		if (value == null) {
			xml.append('<').append(name).append("/>");
			return;
		}
		xml.append('<').append(name).append('>');
		if (value instanceof SoapObject) {
			writeChildren((SoapObject) value, xml);
		} else if (value instanceof KvmSerializable) {
			KvmSerializable kvm = (KvmSerializable) value;
			for (int i = 0; i < kvm.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				kvm.getPropertyInfo(i, null, info);
				writeElement(info.getName(), kvm.getProperty(i), xml);
			}
		} else {
			xml.append(escape(String.valueOf(value)));
		}
		xml.append("</").append(name).append('>');
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	/** Reads a reply document into bodyIn; a SOAP Fault throws with its fault string. */
	public void parse(InputStream in) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
			body = firstChild(envelope);
		} catch (Exception e) {
			throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
		}
		Element reply = body == null ? null : firstChild(body);
		if (reply == null)
			throw new IOException("SOAP reply without a body");
		// A fault throws here, at parse; ksoap2 stores it in bodyIn as a SoapFault, which
		// getResponse throws.
		if ("Fault".equals(reply.getLocalName()))
			throw new IOException("SOAP fault: " + reply.getTextContent().trim());
		bodyIn = toObject(reply, true);
	}

	private static Object toObject(Element element, boolean forceObject) {
		Element child = firstChild(element);
		if (child == null && !forceObject)
			return new SoapPrimitive(element.getTextContent());
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (; child != null; child = nextSibling(child))
			object.addProperty(child.getLocalName(), toObject(child, false));
		return object;
	}

	private static Element firstChild(Element parent) {
		Node node = parent.getFirstChild();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
			node = node.getNextSibling();
		return (Element) node;
	}

	private static Element nextSibling(Element element) {
		Node node = element.getNextSibling();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
			node = node.getNextSibling();
		return (Element) node;
	}
}
