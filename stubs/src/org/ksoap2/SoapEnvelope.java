// Stand-in for ksoap2 (not served by the registry): a small working SOAP 1.1 client, only what CallSoap calls.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
