/*
 * Checks the cookie and category proxies against AimsTestServer. The server's cookie service reads
 * each request as length-prefixed frames (client id, request text, raw data blocks, then -1) and
 * answers in the same form. Setup answers GETCOOKIEINFO with COOKIE_INFO and builds a BaseEsrimap
 * on the server's URL. Each test then adds replies for the commands it sends and checks both what
 * the proxies return and what the server recorded, which lastRequest gives back. Where a request
 * must be well formed or escaped, its body is parsed as XML.
 */
package com.esri.mo.client.aims;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.esri.mo.client.io.BaseEsrimap;

import java.io.StringReader;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * Cookies kept on the map server: the cookie service's own framing (client id, request, raw data
 * blocks) and the requests the cookie and category proxies build.
 */
public class CookieProxyTest {

    /**
     * One cookie, c1, in category notes, with summary "my notes" and two data items: index 0 of
     * type text and index 3 of type image. These two DATA entries are what size() and
     * getDataElements start from.
     */
    static final String COOKIE_INFO = "<COOKIEINFO><COOKIE name=\"c1\" category=\"notes\" lastupdate=\"1\">"
            + "<SUMMARY desc=\"my notes\"/><DATA index=\"0\" type=\"text\"/><DATA index=\"3\" type=\"image\"/>"
            + "</COOKIE></COOKIEINFO>";

    AimsTestServer server;
    BaseEsrimap esrimap;

    @Before
    public void start() throws Exception {
        server = new AimsTestServer();
        // An empty block array still goes through the cookie framing (response length and bytes,
        // then -1); a null array would make the server send the bytes unframed.
        server.reply(AimsTestServer.COOKIE, "GETCOOKIEINFO", COOKIE_INFO, new byte[0][]);
        esrimap = new BaseEsrimap(new URL(server.getUrl()));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void cookieSummaryDataAndRawBytes() throws Exception {
        // The ADDCOOKIEDATA reply names index 4, and addData below is expected to return 4.
        server.reply(AimsTestServer.COOKIE, "ADDCOOKIEDATA", "<COOKIEDATA name=\"c1\"><DATA index=\"4\"/></COOKIEDATA>", new byte[0][]);
        // The GETCOOKIEDATA reply carries one raw block, 7, 8, 9, after its response frame; that
        // block becomes the image item's data.
        server.reply(AimsTestServer.COOKIE, "GETCOOKIEDATA", "<COOKIEDATA name=\"c1\"><DATA index=\"3\"/></COOKIEDATA>",
                new byte[][] { { 7, 8, 9 } });

        BaseCookieProxy cookie = new BaseCookieProxy(esrimap, "notes", "c1");
        assertEquals("my notes", cookie.getSummary());

        byte[] payload = { 1, 2, 3, 4 };
        assertEquals(4, cookie.addData(new CookieData(esrimap, "c1", 0, "text", payload)));
        // lastRequest returns the newest request whose ServiceName is cookie, which here is the
        // ADDCOOKIEDATA just sent.
        AimsTestServer.Request add = server.lastRequest(AimsTestServer.COOKIE);
        assertTrue(add.body, add.body.startsWith("<ADDCOOKIEDATA name=\"c1\" category=\"notes\">"));
        // The payload travels as the single raw block after the request text, not inside the XML.
        assertEquals(1, add.blocks.size());
        assertArrayEquals(payload, (byte[]) add.blocks.get(0));
        // The server reads the client id from the first frame, so an empty id would leave this
        // length at 0.
        assertTrue(add.clientId.length() > 0);

        List items = new ArrayList();
        for (Enumeration e = cookie.getDataElements(); e.hasMoreElements();)
            items.add(e.nextElement());
        // Two elements are expected, and one of them must be index 3, the image item.
        assertEquals(2, items.size());
        CookieData image = null;
        for (int i = 0; i < items.size(); i++)
            if (((CookieData) items.get(i)).getIndex() == 3)
                image = (CookieData) items.get(i);
        assertEquals("image", image.getDataType());
        // getData fetches the bytes with GETCOOKIEDATA; the data comes from the raw block of that
        // reply, not from its XML.
        assertArrayEquals(new byte[] { 7, 8, 9 }, image.getData());
        // The request names the item by its index, and indexOf > 0 rules out a match at the very
        // start of the body.
        assertTrue(server.lastRequest(AimsTestServer.COOKIE).body.indexOf("<DATA index=\"3\"/>") > 0);
    }

    // size() counts the data items the cookie holds on the server and those added since
    @Test
    public void sizeCountsLoadedAndAddedData() throws Exception {
        server.reply(AimsTestServer.COOKIE, "ADDCOOKIEDATA", "<COOKIEDATA name=\"c1\"><DATA index=\"4\"/></COOKIEDATA>", new byte[0][]);
        BaseCookieProxy cookie = new BaseCookieProxy(esrimap, "notes", "c1");
        assertEquals(2, cookie.size());
        cookie.addData(new CookieData(esrimap, "c1", 0, "text", new byte[] { 1 }));
        assertEquals(3, cookie.size());
    }

    /**
     * notes expires on the epoch, formatted with the default locale's date format, the same format
     * the test uses to write dates; other has no expiration attribute.
     */
    static final String CATEGORY_INFO = "<CATEGORYINFO><CATEGORY name=\"other\" type=\"MapNote\" permissions=\"RW\">"
            + "<SUMMARY desc=\"o\"/></CATEGORY><CATEGORY name=\"notes\" type=\"MapNote\" permissions=\"RW\" expiration=\""
            + DateFormat.getDateInstance().format(new Date(0L)) + "\"><SUMMARY desc=\"n\"/></CATEGORY></CATEGORYINFO>";

    // a new expiration date of a folder that already expires is sent to the server
    @Test
    public void changedExpirationDateIsSent() throws Exception {
        server.reply(AimsTestServer.COOKIE, "GETCATEGORYINFO", CATEGORY_INFO, new byte[0][]);
        server.reply(AimsTestServer.COOKIE, "UPDATECATEGORY", "<OK/>", new byte[0][]);
        Folders folders = new Folders(esrimap);
        Folder changed = new Folder(esrimap, "notes");
        changed.setType(Folder.MAP_NOTE);
        changed.setExpires(true);
        // The new date is 400 days after the epoch (400 * 86400000 ms), written in the same locale
        // format.
        changed.setExpirationDate(DateFormat.getDateInstance().format(new Date(400 * 86400000L)));
        folders.changeFolder("notes", changed);
        // The newest cookie-service request is the UPDATECATEGORY, and it must carry an expiration
        // attribute.
        assertTrue(server.lastRequest(AimsTestServer.COOKIE).body.indexOf("expiration=") > 0);
    }

    // a category without an expiration is read as a folder that does not expire
    @Test
    public void categoryWithoutExpirationDoesNotExpire() throws Exception {
        server.reply(AimsTestServer.COOKIE, "GETCATEGORYINFO", CATEGORY_INFO, new byte[0][]);
        Folder other = new Folders(esrimap).getFolder("other");
        assertTrue(!other.getExpires());
        assertNull(other.getExpirationDate());
        // The same holds when the folder is read through BaseFolderProxy rather than Folders.
        assertTrue(!new BaseFolderProxy(esrimap, "other").getFolder().getExpires());
        // notes, which has an expiration attribute, is read as expiring.
        assertTrue(new Folders(esrimap).getFolder("notes").getExpires());
    }

    @Test
    public void categoryDataRequestIsWellFormed() throws Exception {
        // The category reply holds one raw block, 5, which becomes the data.
        server.reply(AimsTestServer.COOKIE, "GETCATEGORYDATA", "<COOKIEDATA name=\"notes\"><DATA index=\"0\"/></COOKIEDATA>",
                new byte[][] { { 5 } });
        CookieData data = new CookieData(esrimap, "notes");
        assertArrayEquals(new byte[] { 5 }, data.getData());
        String request = server.lastRequest(AimsTestServer.COOKIE).body;
        // parse throws on malformed XML and so fails the test; nothing more needs checking.
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(request)));
    }

    // a summary with a quote and an ampersand is escaped in the UPDATECOOKIE request
    @Test
    public void summaryIsEscapedInTheUpdateRequest() throws Exception {
        server.reply(AimsTestServer.COOKIE, "UPDATECOOKIE", "<OK/>", new byte[0][]);
        // The summary holds a quote and an ampersand, and both must be escaped inside an attribute
        // value.
        new BaseCookieProxy(esrimap, "notes", "c1").setSummary("a \"b\" & c");
        String request = server.lastRequest(AimsTestServer.COOKIE).body;
        org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(request)));
        // After parsing, the attribute must read back exactly as it was set.
        assertEquals("a \"b\" & c", ((org.w3c.dom.Element) doc.getElementsByTagName("SUMMARY").item(0)).getAttribute("desc"));
    }
}
