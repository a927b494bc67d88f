// Stand-in for ksoap2 (not served by the registry): a small working SOAP 1.1 client, only what CallSoap calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(PropertyInfo property) {
        properties.add(property);
    }

    /** The operation element in its namespace, each property a child; .NET wants the children qualified too. */
    void write(StringBuilder xml, boolean dotNet) {
        xml.append('<').append(name).append(" xmlns=\"").append(namespace).append("\">");
        for (PropertyInfo p : properties) {
            String value = String.valueOf(p.value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            xml.append('<').append(p.name).append(dotNet ? ">" : " xmlns=\"\">").append(value)
                    .append("</").append(p.name).append('>');
        }
        xml.append("</").append(name).append('>');
    }
}
