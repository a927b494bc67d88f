// Stand-in for ksoap2 (not served by the registry): a small working SOAP 1.1 client, only what CallSoap calls.
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    private SoapObject request;
    private Object response;

    /** SOAP 1.1 (VER11) is the only version written. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /** The operation's result, read from the answer's Body/Response/Result. */
    public Object getResponse() {
        // This stub returns the plain String result; ksoap2 returns a SoapPrimitive here and
        // throws the SoapFault at this point, whereas this stub throws an IOException in parse.
        return response;
    }

    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(ENV).append("\"><soap:Body>");
        request.write(xml, dotNet);
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    /** Reads Envelope/Body/(Response/Result | Fault/faultstring); a fault throws. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        boolean fault = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) continue;
            if (parser.getDepth() == 3) {
                fault = "Fault".equals(parser.getName());
            } else if (parser.getDepth() == 4 && (!fault || "faultstring".equals(parser.getName()))) {
                String text = parser.nextText();
                if (fault) throw new IOException("SoapFault - faultstring: '" + text + "'");
                response = text;
                return;
            }
        }
        throw new XmlPullParserException("no result in the SOAP answer");
    }
}
