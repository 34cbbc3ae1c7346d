/*
 * Fetches an XMLTV guide for the stored account and turns its programme elements into EpgItem
 * objects collected in programmes. loadEpg builds the request URL from saved login values and
 * registers this object as the SAX content handler, so the three callbacks share state.
 * startElement resets textBuffer and opens a new EpgItem, characters appends text while
 * collectingText is set, and endElement copies the buffer into the title or description and adds
 * the item when its programme closes. Nothing clears programmes, so repeated loads append.
 */
package app.epg;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.epg2.AppUtils;
import app.core.data.model.EpgItem;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kotlin.jvm.internal.Intrinsics;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class EpisodeParser extends DefaultHandler {
    public String baseUrl = "";
    public String logTag = "XMLHelper";
    public EpgItem currentProgramme;
    public String textBuffer = "";
    public boolean collectingText;
    public final ArrayList<EpgItem> programmes = new ArrayList<>();
    public SharedPreferences loginPrefs;

    /**
     * Loads the EPG and parses it
     *
     * @param context the context
     */
    public final void loadEpg(Context context) {

        try {

            loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);

            String username = loginPrefs.getString("username", "");

            String password = loginPrefs.getString("password", "");

            String serverBaseUrl = null;


            serverBaseUrl = AppUtils.INSTANCE.buildServerBaseUrl(context);

            // Missing preferences give empty strings, so a URL is still built and requested.
            baseUrl = serverBaseUrl+"xmltv.php?username=" + username + "&password=" + password;

            if (baseUrl.length() != 0 && (!"".equalsIgnoreCase(baseUrl))) {
                SAXParser saxParser = SAXParserFactory.newInstance()
                        .newSAXParser();
                XMLReader xmlReader = saxParser.getXMLReader();

                // the guide comes from a remote server, so its external entities are never resolved
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                // Namespace processing fills localName, which every callback compares against;
                // with it off, localName can be empty and no element would match.
                xmlReader.setFeature("http://xml.org/sax/features/namespaces", true);
                xmlReader.setContentHandler(this);
                URL url = new URL(baseUrl);
                // The stream is closed once parsed, and any failure from connecting to parsing is
                // only logged.
                try (InputStream inputStream = url.openStream()) {
                    xmlReader.parse(new InputSource(inputStream));
                }
            }

        } catch (Exception e) {
            Log.e(logTag, "Exception: " + e.getMessage());
        }


    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several chunks, so each chunk is appended rather
        // than replacing the buffer.
        if (collectingText) {

                textBuffer = textBuffer + new String(ch, start, length);

        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Text is gathered only between a start tag and the next end tag, so for
        // <title>News</title> the buffer holds exactly "News" here.
        collectingText = false;
        if ("title".equalsIgnoreCase(localName)) {
            if (currentProgramme != null) {
                currentProgramme.title = textBuffer;
            }
        }  else if ("desc".equalsIgnoreCase(localName)) {
            if (currentProgramme != null) {
                currentProgramme.description=textBuffer;
            }
        } else if ("programme".equalsIgnoreCase(localName)) {
            // Adds the item created at the last programme start, with any title and desc already
            // set on it by the earlier end tags.
            programmes.add(currentProgramme);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {

        Log.i(logTag, "TAG: " + localName);
        collectingText = true;
        textBuffer = "";

        // This match is case-sensitive, unlike the equalsIgnoreCase checks in endElement.
        if (Intrinsics.areEqual(localName, "programme")) {

            currentProgramme = new EpgItem();
            try {
                boolean foundStart = false;
                boolean foundStop = false;
                boolean foundChannel = false;

                int i = 0;
                if (attributes.getLength() != 0) {
                    while (i < attributes.getLength()) {
                        if (attributes.getLocalName(i) != null && "start".equalsIgnoreCase(attributes.getLocalName(i))) {
                            currentProgramme.start = attributes.getValue(i);
                            foundStart = true;
                        } else if (attributes.getLocalName(i) != null && "stop".equalsIgnoreCase(attributes.getLocalName(i))) {
                            currentProgramme.stop = attributes.getValue(i);
                            foundStop = true;
                        } else if (attributes.getLocalName(i) != null && "channel".equalsIgnoreCase(attributes.getLocalName(i))) {
                            currentProgramme.channelId = attributes.getValue(i);
                            foundChannel = true;
                        }
                        i++;
                    }

                }
                // Attributes absent from the tag become empty strings, not null: for start="A"
                // stop="B" with no channel attribute, the item gets start A, stop B and channelId
                // "".
                if (!foundStart) {
                    currentProgramme.start = "";
                }
                if (!foundStop) {
                    currentProgramme.stop = "";
                }
                if (!foundChannel) {
                    currentProgramme.channelId = "";
                }

            } catch (Exception e) {

            }
        }
    }
}
