/*
 * Stand-in for the app's own SOAP web service (WebService.asmx), which can't be had: a small server
 * on the JDK's HTTP server, listening on 127.0.0.1, that answers the four methods the app calls
 * from what it receives and what it holds. Every call checks authUser / authPassword against the
 * credentials it was started with. Run alone:
 *   java -cp target/test-classes standin.WebServiceServer PORT USER PASSWORD [NOTIFICATIONS_FILE]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public class WebServiceServer {

	public static final String NS = "http://service.example/webservices/";

	/** One server notification, for one app. */
	public static class Note {
		public final long appId, id;
		public final String text, link, iconLink;

		public Note(long appId, long id, String text, String link, String iconLink) {
			this.appId = appId;
			this.id = id;
			this.text = text;
			this.link = link;
			this.iconLink = iconLink;
		}
	}

	private final String user, password;
	private final HttpServer server;

	/** Device rows by UUID, each a map of the fields sent. */
	public final Map<String, Map<String, String>> devices = new LinkedHashMap<String, Map<String, String>>();
	/** Each uploaded ExceptionBO, as a map of its fields. */
	public final List<Map<String, String>> exceptions = new ArrayList<Map<String, String>>();
	public final List<Note> notes = new ArrayList<Note>();
	/** UUIDs that rated each quote. */
	public final Map<String, Set<String>> ratings = new LinkedHashMap<String, Set<String>>();

	public WebServiceServer(int port, String user, String password) throws IOException {
		this.user = user;
		this.password = password;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address to give the app, e.g. http://127.0.0.1:PORT/WebService.asmx. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/WebService.asmx";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void addNotification(long appId, long id, String text, String link, String iconLink) {
		notes.add(new Note(appId, id, text, link, iconLink));
	}

	/** Lines of appId, id, text, link, icon link, separated by tabs; # starts a comment. */
	public void loadNotifications(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\t");
			addNotification(Long.parseLong(f[0]), Long.parseLong(f[1]), f[2], f[3], f[4]);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			Element call = children(children(envelope).get(0)).get(0);
			reply = answer(call.getLocalName(), fields(call));
		} catch (Exception e) {
			status = 500;
			reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	synchronized String answer(String method, Map<String, Element> in) {
		boolean allowed = user.equals(text(in.get("authUser"))) && password.equals(text(in.get("authPassword")));
		String result;
		if ("userInfo_historyapp".equals(method)) {
			if (allowed) {
				Map<String, String> device = new LinkedHashMap<String, String>();
				for (Map.Entry<String, Element> field : in.entrySet())
					device.put(field.getKey(), text(field.getValue()));
				devices.put(device.get("UUID"), device);
			}
			result = "<userInfo_historyappResult>" + allowed + "</userInfo_historyappResult>";
		} else if ("syncException".equals(method)) {
			if (allowed) {
				for (Element bo : children(in.get("exp"))) {
					Map<String, String> exception = new LinkedHashMap<String, String>();
					for (Map.Entry<String, Element> field : fields(bo).entrySet())
						exception.put(field.getKey(), text(field.getValue()));
					exceptions.add(exception);
				}
			}
			result = "<syncExceptionResult>" + allowed + "</syncExceptionResult>";
		} else if ("getNotifications".equals(method)) {
			StringBuilder found = new StringBuilder();
			if (allowed) {
				Map<String, Element> params = fields(in.get("notificationparams"));
				long appId = Long.parseLong(text(params.get("appId")));
				long after = Long.parseLong(text(params.get("notificationId")));
				for (Note note : notes) {
					if (note.appId == appId && note.id > after)
						found.append("<NotificationsBO><NotificationId>").append(note.id)
								.append("</NotificationId><Notification>").append(escape(note.text))
								.append("</Notification><Link>").append(escape(note.link))
								.append("</Link><IconLink>").append(escape(note.iconLink))
								.append("</IconLink></NotificationsBO>");
				}
			}
			result = found.length() == 0 ? "" : "<getNotificationsResult>" + found + "</getNotificationsResult>";
		} else if ("RatingInfo".equals(method)) {
			int count = 0;
			if (allowed) {
				String quote = text(in.get("QuoteID"));
				if (!ratings.containsKey(quote))
					ratings.put(quote, new HashSet<String>());
				ratings.get(quote).add(text(in.get("UUID")));
				count = ratings.get(quote).size();
			}
			result = "<RatingInfoResult>" + count + "</RatingInfoResult>";
		} else {
			throw new IllegalArgumentException("Unknown method " + method);
		}
		return "<" + method + "Response xmlns=\"" + NS + "\">" + result + "</" + method + "Response>";
	}

	private static List<Element> children(Element parent) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				list.add((Element) n);
		return list;
	}

	private static Map<String, Element> fields(Element parent) {
		Map<String, Element> map = new LinkedHashMap<String, Element>();
		for (Element child : children(parent))
			map.put(child.getLocalName(), child);
		return map;
	}

	private static String text(Element element) {
		return element == null ? null : element.getTextContent();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		WebServiceServer server = new WebServiceServer(Integer.parseInt(args[0]), args[1], args[2]);
		if (args.length > 3)
			server.loadNotifications(args[3]);
		System.out.println("Web service stand-in at " + server.url());
	}
}
