/*
 * Part of the stand-in for a map server (see MapServer): its cookie service (ServiceName=cookie),
 * which client.io.EsrimapCookieLink talks to for the project's map notes (ui.mapnotes through
 * client.aims folders, folder items and their data). It keeps categories, cookies (notes) and the
 * data blocks added to them, in memory and in a file of the data folder, and gives them back.
 * Requests and replies are length-prefixed blocks: the client's id, the request XML, data blocks,
 * then -1; the reply is the answer XML, data blocks, then -1.
 */
package standin.mapserver;

import com.esri.mo.axl.client.DataElement;
import com.esri.mo.axl.client.SummaryElement;
import com.esri.mo.axl.client.XMLDictionary;
import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class CookieStore {

	/** A category (a folder of map notes): its settings and cookies. */
	static final class Category implements Serializable {
		private static final long serialVersionUID = 1L;
		String type = "Other", permissions = "RW", expiration = "", summary = "";
		final Map<String, Cookie> cookies = new LinkedHashMap<>();
	}

	/** A cookie (a map notes layer): its summary and its data blocks by index. */
	static final class Cookie implements Serializable {
		private static final long serialVersionUID = 1L;
		String summary = "", lastUpdate = "";
		final TreeMap<Integer, String> types = new TreeMap<>();
		final TreeMap<Integer, byte[]> data = new TreeMap<>();
	}

	private final File file;
	private LinkedHashMap<String, Category> categories = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	CookieStore(File file) throws IOException {
		this.file = file;
		if (file.isFile()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				categories = (LinkedHashMap<String, Category>) in.readObject();
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
		}
	}

	/** Answers one request of the block stream. */
	synchronized byte[] answer(byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		block(in); // the client's id
		String request = new String(block(in), StandardCharsets.UTF_8);
		List<byte[]> received = new ArrayList<>();
		for (byte[] b = block(in); b != null; b = block(in))
			received.add(b);
		List<byte[]> sent = new ArrayList<>();
		String reply = answer(request.replaceFirst("^\\s*<\\?xml[^>]*\\?>", ""), received, sent);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		byte[] xml = reply.getBytes(StandardCharsets.UTF_8);
		out.writeInt(xml.length);
		out.write(xml);
		for (byte[] b : sent) {
			out.writeInt(b.length);
			out.write(b);
		}
		out.writeInt(-1);
		return bytes.toByteArray();
	}

	private static byte[] block(DataInputStream in) throws IOException {
		int length = in.available() < 4 ? -1 : in.readInt();
		if (length < 0)
			return null;
		byte[] b = new byte[length];
		in.readFully(b);
		return b;
	}

	private String answer(String request, List<byte[]> received, List<byte[]> sent) throws IOException {
		XmlDocumentBuilder parsed = com.esri.mo.axl.client.Util.getXmlDoc(new StringReader(request), new XMLDictionary());
		if (parsed == null)
			return error("the request is no XML document");
		ElementNode r = (ElementNode) parsed.getDocument().getDocumentElement();
		String name = r.getAttribute("name"), category = r.getAttribute("category");
		SummaryElement summary = (SummaryElement) Util.getFirstChildNodeByTagName(r, "SUMMARY");
		DataElement data = (DataElement) Util.getFirstChildNodeByTagName(r, "DATA");
		int index = data == null ? -1 : Util.getInteger(data.getIndex(), -1);
		boolean ofCategory = r.getTagName().contains("CATEGORY");
		Category c = categories.get(ofCategory ? name : category);
		Cookie k = ofCategory || c == null ? null : c.cookies.get(name);
		switch (r.getTagName()) {
		case "GETCATEGORYINFO":
			if (name.isEmpty())
				return categoryInfo(categories.keySet());
			if (c == null) {
				// a category that is not kept yet is opened empty, as an administrator would have made it
				categories.put(name, new Category());
				save();
			}
			return categoryInfo(List.of(name));
		case "ADDCATEGORY":
			if (c != null)
				return error("category " + name + " exists");
			c = new Category();
			categories.put(name, c);
			// fall through: the new category takes the request's settings
		case "UPDATECATEGORY":
			if (c == null)
				return error("no category " + name);
			if (!r.getAttribute("type").isEmpty())
				c.type = r.getAttribute("type");
			if (!r.getAttribute("permissions").isEmpty())
				c.permissions = r.getAttribute("permissions");
			if (!r.getAttribute("expiration").isEmpty())
				c.expiration = r.getAttribute("expiration");
			if (summary != null)
				c.summary = summary.getDescription();
			return saved();
		case "REMOVECATEGORY":
			return categories.remove(name) == null ? error("no category " + name) : saved();
		case "GETCOOKIEINFO":
			if (c == null && !category.isEmpty())
				return error("no category " + category);
			StringBuilder x = new StringBuilder("<COOKIEINFO>");
			for (Map.Entry<String, Category> e : categories.entrySet())
				if (category.isEmpty() || e.getKey().equals(category))
					for (Map.Entry<String, Cookie> each : e.getValue().cookies.entrySet())
						if (name.isEmpty() || each.getKey().equals(name))
							x.append(cookie(e.getKey(), each.getKey(), each.getValue(), index));
			if (!name.isEmpty() && x.length() == "<COOKIEINFO>".length())
				return error("no cookie " + name + " in category " + category);
			return x.append("</COOKIEINFO>").toString();
		case "ADDCOOKIE":
			if (c == null)
				return error("no category " + category);
			if (k != null)
				return error("cookie " + name + " exists in category " + category);
			k = new Cookie();
			c.cookies.put(name, k);
			// fall through: the new cookie takes the request's summary
		case "UPDATECOOKIE":
			if (k == null)
				return error("no cookie " + name + " in category " + category);
			if (summary != null)
				k.summary = summary.getDescription();
			if (index >= 0) {
				k.types.put(index, data.getType());
				k.data.put(index, received.isEmpty() ? k.data.getOrDefault(index, new byte[0]) : received.get(0));
			}
			k.lastUpdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			return saved();
		case "REMOVECOOKIE":
			if (k == null)
				return error("no cookie " + name + " in category " + category);
			c.cookies.remove(name);
			return saved();
		case "ADDCOOKIEDATA":
			if (k == null || data == null || received.isEmpty())
				return error("no cookie " + name + " in category " + category + " or no data");
			index = k.data.isEmpty() ? 0 : k.data.lastKey() + 1;
			k.types.put(index, data.getType());
			k.data.put(index, received.get(0));
			k.lastUpdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			save();
			return cookieData(name, index, data.getType());
		case "REMOVECOOKIEDATA":
			if (k == null || k.data.remove(index) == null)
				return error("no data " + index + " in cookie " + name);
			k.types.remove(index);
			return saved();
		case "GETCOOKIEDATA":
			if (k == null || !k.data.containsKey(index))
				return error("no data " + index + " in cookie " + name + " of category " + category);
			sent.add(k.data.get(index));
			return cookieData(name, index, k.types.get(index));
		case "GETCATEGORYDATA":
			return error("category " + name + " holds no data of its own");
		default:
			return error("request not served: " + r.getTagName());
		}
	}

	private String categoryInfo(Iterable<String> names) {
		StringBuilder x = new StringBuilder("<CATEGORYINFO>");
		for (String name : names) {
			Category c = categories.get(name);
			x.append("<CATEGORY").append(AxlRequests.attr("name", name)).append(AxlRequests.attr("type", c.type))
					.append(AxlRequests.attr("permissions", c.permissions));
			if (!c.expiration.isEmpty())
				x.append(AxlRequests.attr("expiration", c.expiration));
			x.append("><SUMMARY").append(AxlRequests.attr("desc", c.summary)).append("/></CATEGORY>");
		}
		return x.append("</CATEGORYINFO>").toString();
	}

	/** A COOKIE element with its summary and data list (only the data at index when one is asked). */
	private static String cookie(String category, String name, Cookie k, int index) {
		StringBuilder x = new StringBuilder("<COOKIE").append(AxlRequests.attr("name", name)).append(AxlRequests.attr("category", category))
				.append(AxlRequests.attr("lastupdate", k.lastUpdate)).append("><SUMMARY").append(AxlRequests.attr("desc", k.summary)).append("/>");
		for (Map.Entry<Integer, String> e : k.types.entrySet())
			if (index < 0 || e.getKey() == index)
				x.append("<DATA").append(AxlRequests.attr("index", e.getKey())).append(AxlRequests.attr("type", e.getValue())).append("/>");
		return x.append("</COOKIE>").toString();
	}

	private static String cookieData(String name, int index, String type) {
		return "<COOKIEDATA" + AxlRequests.attr("name", name) + "><DATA" + AxlRequests.attr("index", index) + AxlRequests.attr("type", type) + "/></COOKIEDATA>";
	}

	private static String error(String text) {
		return "<ERROR code=\"404\">" + AxlRequests.escape(text) + "</ERROR>";
	}

	private String saved() throws IOException {
		save();
		return "<OK/>";
	}

	/** Writes the categories to the file, through a temporary file so that a crash keeps the old one. */
	private void save() throws IOException {
		File temp = new File(file.getPath() + ".new");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
			out.writeObject(categories);
		}
		Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
