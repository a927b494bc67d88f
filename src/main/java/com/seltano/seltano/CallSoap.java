package com.seltano.seltano;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallSoap {
    // Change Namespace and SOAP Address as per the definition in your webservices
    public final String WSDL_TARGET_NAMESPACE =  "http://tempuri.org/";
    // The system property seltano.soapAddress points it at another server (such as the stand-in on this machine)
    public final String SOAP_ADDRESS = System.getProperty("seltano.soapAddress", "https://erp-service.example/webservices/weberp34.asmx");


    public String submit_registration(String cid, String strName, String strEmail, String strSponserID) {
        SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE, "submit_registration");

        // Property which holds input parameters
        PropertyInfo paramPI = new PropertyInfo();
        // Set Name
        paramPI.setName("cid");
        // Set Value
        paramPI.setValue(cid);
        // Set dataType
        paramPI.setType(String.class);
        // Add the property to request object
        Request.addProperty(paramPI);


        PropertyInfo paramPI2 = new PropertyInfo();
        paramPI2.setName("strname");
        paramPI2.setValue(strName);
        paramPI2.setType(String.class);
        Request.addProperty(paramPI2);

        PropertyInfo paramPI3 = new PropertyInfo();
        paramPI3.setName("stremail");
        paramPI3.setValue(strEmail);
        paramPI3.setType(String.class);
        Request.addProperty(paramPI3);

        PropertyInfo paramPI4 = new PropertyInfo();
        paramPI4.setName("sponserid");
        paramPI4.setValue(strSponserID);
        paramPI4.setType(String.class);
        Request.addProperty(paramPI4);

        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // Set output SOAP object
        envelope.setOutputSoapObject(Request);

        // Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object response;
        try {
            // Invole web service
           androidHttpTransport.call(WSDL_TARGET_NAMESPACE + "submit_registration", envelope);
            // Get the response
            response = envelope.getResponse();
        } catch (Exception e) {
            response = e.toString();
        }
        return response.toString();

    }



    public String submit_promotion(String cid, String uid, int countData, String taskDate) {
        SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE, "submit_promotion");

        // Property which holds input parameters
        PropertyInfo paramPI = new PropertyInfo();
        // Set Name
        paramPI.setName("cid");
        // Set Value
        paramPI.setValue(cid);
        // Set dataType
        paramPI.setType(String.class);
        // Add the property to request object
        Request.addProperty(paramPI);

        PropertyInfo paramPI1 = new PropertyInfo();
        // Set Name
        paramPI1.setName("uid");
        // Set Value
        paramPI1.setValue(uid);
        // Set dataType
        paramPI1.setType(String.class);
        // Add the property to request object
        Request.addProperty(paramPI1);

        PropertyInfo paramPI2 = new PropertyInfo();
        paramPI2.setName("countData");
        paramPI2.setValue(countData);
        paramPI2.setType(Integer.class);
        Request.addProperty(paramPI2);


        // Property which holds input parameters
        PropertyInfo paramPI3 = new PropertyInfo();
        // Set Name
        paramPI3.setName("taskDate");
        // Set Value
        paramPI3.setValue(taskDate);
        // Set dataType
        paramPI3.setType(String.class);
        // Add the property to request object
        Request.addProperty(paramPI3);

        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // Set output SOAP object
        envelope.setOutputSoapObject(Request);

        // Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object response;
        try {
            // Invole web service
            androidHttpTransport.call(WSDL_TARGET_NAMESPACE + "submit_promotion", envelope);
            // Get the response
            response = envelope.getResponse();
        } catch (Exception e) {
            response = e.toString();
        }
        return response.toString();

    }



    public String get_userProfile(String cid, String uid, String pwd) {
        SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE, "get_userProfile");

        // Property which holds input parameters
        PropertyInfo paramPI = new PropertyInfo();
        // Set Name
        paramPI.setName("cid");
        // Set Value
        paramPI.setValue(cid);
        // Set dataType
        paramPI.setType(String.class);
        // Add the property to request object
        Request.addProperty(paramPI);

        PropertyInfo paramPI1 = new PropertyInfo();
        // Set Name
        paramPI1.setName("uid");
        // Set Value
        paramPI1.setValue(uid);
        // Set dataType
        paramPI1.setType(String.class);
        // Add the property to request object
        Request.addProperty(paramPI1);

        PropertyInfo paramPI2 = new PropertyInfo();
        // Set Name
        paramPI2.setName("strpas");
        // Set Value
        paramPI2.setValue(pwd);
        // Set dataType
        paramPI2.setType(String.class);
        // Add the property to request object
        Request.addProperty(paramPI2);


        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // Set output SOAP object
        envelope.setOutputSoapObject(Request);

        // Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object response;
        try {
            // Invole web service
            androidHttpTransport.call(WSDL_TARGET_NAMESPACE + "get_userProfile", envelope);
            // Get the response
            response = envelope.getResponse();
        } catch (Exception e) {
            response = e.toString();
        }
        return response.toString();

    }

    public String get_coinStatus(String cid, String uid) {
        SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE, "get_coinStatus");

        // Property which holds input parameters
        PropertyInfo paramPI = new PropertyInfo();
        // Set Name
        paramPI.setName("cid");
        // Set Value
        paramPI.setValue(cid);
        // Set dataType
        paramPI.setType(String.class);
        // Add the property to request object
        Request.addProperty(paramPI);

        PropertyInfo paramPI1 = new PropertyInfo();
        // Set Name
        paramPI1.setName("uid");
        // Set Value
        paramPI1.setValue(uid);
        // Set dataType
        paramPI1.setType(String.class);
        // Add the property to request object
        Request.addProperty(paramPI1);


        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // Set output SOAP object
        envelope.setOutputSoapObject(Request);

        // Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object response;
        try {
            // Invole web service
            androidHttpTransport.call(WSDL_TARGET_NAMESPACE + "get_coinStatus", envelope);
            // Get the response
            response = envelope.getResponse();
        } catch (Exception e) {
            response = e.toString();
        }
        return response.toString();

    }



}
