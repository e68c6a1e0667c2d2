/*
 * HTTP client that sends a PlatformRequest to a fixed host and port, and returns the JSON reply
 * only when the reply's X-KS-SIGNATURE header matches a digest computed here. Each request carries
 * client, project and version headers plus a signature from calculateSignature.
 * verifyResponseSignature checks the reply body with the same secret, id and version.
 * setProjectData must run before sendRequest, because the header code calls _cid.toString().
 * Failures inside a request are printed and yield null rather than an exception.
 */
package com.galbera.client;

import biz.source_code.base64Coder.Base64Coder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONObject;

public class PlatformConnection
{
	/**
	 * The project id, secret and version are all mixed into both request and response signatures.
	 */
	private String _projectId;
	private String _projectSecret;
	private int _projectVersion;
	/**
	 * Stays null until setProjectData is called; sendRequest dereferences it.
	 */
	private Long _cid = null;
	/**
	 * No setter is shown, so every URL uses this scheme.
	 */
	private String _protocol = "http";
	private String _host;
	private Integer _port;
	
	/**
	 * Hashes, with MD5, the secret, project id, version and uri joined in that order, adding the
	 * body only for POST and PUT, then Base64-encodes the digest. For example, secret S, id P,
	 * version 3 and uri /x on a GET hash the text "SP3/x". Returns the marker FAILED_TO_CALC if
	 * digesting fails.
	 */
	private String calculateSignature(String uri,String httpmethod, String body)
	{
		String sig = "";
		String hashstr = _projectSecret+_projectId+_projectVersion+uri;
		if (httpmethod.equalsIgnoreCase("POST") || httpmethod.equalsIgnoreCase("PUT"))
		{
			hashstr+=body;
		}
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text must encode the same
			// way on the server.
			byte[] clear = digest.digest(hashstr.getBytes());
			// A 16-byte MD5 digest encodes to 24 Base64 characters, padding included.
			char[] encoded = Base64Coder.encode(clear,0,clear.length);
			sig = new String(encoded);
		}
		catch (Exception e)
		{
			System.out.println("calculateSignature: ERROR: " + e);
			sig="FAILED_TO_CALC";
		}
		return sig;
	}
	
	/**
	 * Recomputes the signature over the response body alone, with no uri, and compares it exactly
	 * with the header value. Returns false on a mismatch or on a digest error.
	 */
	private Boolean verifyResponseSignature(String data, String sig)
	{
		Boolean check = false;
		String actualhashstr = _projectSecret+_projectId+_projectVersion+data;
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] clear = digest.digest(actualhashstr.getBytes());
			char[] encoded = Base64Coder.encode(clear,0,clear.length);
			String actualSig = new String(encoded);
			if (actualSig.equals(sig))
			{
				check = true;
			}
			else
			{
				System.out.println("verifyResponseSignature: ERROR: No Match!!");
			}
		}
		catch (Exception e)
		{
			System.out.println("verifyResponseSignature: ERROR: " + e);
		}
		return check;
	}
	
	/**
	 * Sets only the target address; the credentials come later through setProjectData.
	 */
	public PlatformConnection(String host, int port)
	{
		_host = host;
		_port = port;
	}
	
	public void setProjectData(Long cid, String pid, int pver, String psec)
	{	
		_cid = cid;
		_projectId = pid;
		_projectVersion = pver;
		_projectSecret = psec;
	}

	/**
	 * Dispatches on the verb, compared case-insensitively. The four branches differ only in
	 * whether a JSON body is signed and sent. A response is returned only after its signature
	 * verifies; every other path ends in null.
	 */
	public PlatformResponse sendRequest(PlatformRequest req)
	{
		String uri = req.getURI();
		String method = req.getHttpMethod();
		// check method type and make appropriate call.
		if (method.equalsIgnoreCase("POST"))
		{
			JSONObject requestBody = req.getHttpBody();
			// A missing body becomes an empty object, so POST still sends and signs "{}".
			if (requestBody == null) requestBody = new JSONObject();
			HttpURLConnection connection = null;
		
			//Send request
			try
			{
				URL url = new URL(_protocol + "://" + _host + ":" + _port + uri);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type","application/json");
				connection.setRequestProperty("X-KS-CLIENTID", _cid.toString());
				connection.setRequestProperty("X-KS-PROJECTID", _projectId);
				connection.setRequestProperty("X-KS-PROJECTVER", Integer.toString(_projectVersion));
				// The same requestBody.toString() text is signed, measured and written, so the
				// signature covers exactly the bytes sent.
				connection.setRequestProperty("X-KS-SIGNATURE", calculateSignature(uri,method,requestBody.toString()));
				// Counts encoded bytes, not characters, so multi-byte characters are measured
				// correctly.
				connection.setRequestProperty("Content-Length", Integer.toString(requestBody.toString().getBytes().length));
				// Must be set before getOutputStream, which otherwise throws.
				connection.setDoOutput(true);

				// Send request body
				DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
				wr.write(requestBody.toString().getBytes());
				wr.flush();
				wr.close();
	
				//Get Response
				InputStream is = connection.getInputStream();
				// getInputStream throws for error statuses such as 404, so those go to the catch
				// and the call returns null.
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				StringBuffer response;

				int d = 0;
				response = new StringBuffer();
				// Reads one char at a time until end of stream, decoding with the default charset.
				while ((d=rd.read()) != -1)
				{
					response.append((char)d);
				}
				rd.close();
				
				// get the response headers
				String receivedSig = connection.getHeaderField("X-KS-SIGNATURE");
				// A reply without a signature header is discarded even when its status is success.
				if (receivedSig != null)
				{
					if (verifyResponseSignature(response.toString(), receivedSig))
					{
						// The body is parsed only after verification; malformed JSON throws here
						// and ends in the catch.
						JSONObject j = new JSONObject(response.toString());
						return new PlatformResponse(connection.getResponseCode(), j);
					}
					else
					{
						System.out.println("WARNING!!! Signatures do not match");
					}
				}
				else
				{
					System.out.println("WARNING!!! No signature received from platform");
				}
			}
			catch(Exception e)
			{
				System.out.println("sendRequest: ERROR: " + e);
			}
			finally
			{
				if (connection != null)
				{
					// Runs on every path, including after the return above, so the connection is
					// always released.
					connection.disconnect();
				}
			}
		}
		else if (method.equalsIgnoreCase("PUT"))
		{
			// Same flow as the POST branch with the PUT verb; the body is again included in the
			// signature.
			JSONObject requestBody = req.getHttpBody();
			if (requestBody == null) requestBody = new JSONObject();
			HttpURLConnection connection = null;

			//Send request
			try
			{
				URL url = new URL(_protocol + "://" + _host + ":" + _port + uri);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("PUT");
				connection.setRequestProperty("Content-Type","application/json");
				connection.setRequestProperty("X-KS-CLIENTID", _cid.toString());
				connection.setRequestProperty("X-KS-PROJECTID", _projectId);
				connection.setRequestProperty("X-KS-PROJECTVER", Integer.toString(_projectVersion));
				connection.setRequestProperty("X-KS-SIGNATURE", calculateSignature(uri,method,requestBody.toString()));
				connection.setRequestProperty("Content-Length", Integer.toString(requestBody.toString().getBytes().length));
				connection.setDoOutput(true);

				// Send request body
				DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
				wr.write(requestBody.toString().getBytes());
				wr.flush();
				wr.close();

				//Get Response
				InputStream is = connection.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				StringBuffer response;

				int d = 0;
				response = new StringBuffer();
				while ((d=rd.read()) != -1)
				{
					response.append((char)d);
				}
				rd.close();

				// get the response headers
				String receivedSig = connection.getHeaderField("X-KS-SIGNATURE");
				if (receivedSig != null)
				{
					if (verifyResponseSignature(response.toString(), receivedSig))
					{
						JSONObject j = new JSONObject(response.toString());
						return new PlatformResponse(connection.getResponseCode(), j);
					}
					else
					{
						System.out.println("WARNING!!! Signatures do not match");
					}
				}
				else
				{
					System.out.println("WARNING!!! No signature received from platform");
				}
			}
			catch(Exception e)
			{
				System.out.println("sendRequest: ERROR: " + e);
			}
			finally
			{
				if (connection != null)
				{
					connection.disconnect();
				}
			}
		}
		else if (method.equalsIgnoreCase("DELETE"))
		{
			// No body is written; the null body passed to calculateSignature is ignored for this
			// verb.
			HttpURLConnection connection = null;
			//Send request
			try
			{
				URL url = new URL(_protocol + "://" + _host + ":" + _port + uri);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("DELETE");
				connection.setRequestProperty("Content-Type","application/json");
				connection.setRequestProperty("X-KS-CLIENTID", _cid.toString());
				connection.setRequestProperty("X-KS-PROJECTID", _projectId);
				connection.setRequestProperty("X-KS-PROJECTVER", Integer.toString(_projectVersion));
				connection.setRequestProperty("X-KS-SIGNATURE", calculateSignature(uri,method,null));
				// Without output the request is sent when the response stream is first requested.
				connection.setDoOutput(false);
				
				//Get Response
				InputStream is = connection.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				StringBuffer response;

				int d = 0;
				response = new StringBuffer();
				while ((d=rd.read()) != -1)
				{
					response.append((char)d);
				}
				rd.close();
				
				// get the response headers
				String receivedSig = connection.getHeaderField("X-KS-SIGNATURE");
				if (receivedSig != null)
				{
					if (verifyResponseSignature(response.toString(), receivedSig))
					{
						JSONObject j = new JSONObject(response.toString());
						return new PlatformResponse(connection.getResponseCode(), j);
					}
					else
					{
						System.out.println("WARNING!!! Signatures do not match");
					}
				}
				else
				{
					System.out.println("WARNING!!! No signature received from platform");
				}
			}
			catch(Exception e)
			{
				System.out.println("sendRequest: ERROR: " + e);
			}
			finally
			{
				if (connection != null)
				{
					connection.disconnect();
				}
			}
		}
		else if (method.equalsIgnoreCase("GET"))
		{
			// Same flow as DELETE: headers only, with a signature over the uri alone.
			HttpURLConnection connection = null;
			//Send request
			try
			{
				URL url = new URL(_protocol + "://" + _host + ":" + _port + uri);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Content-Type","application/json");
				connection.setRequestProperty("X-KS-CLIENTID", _cid.toString());
				connection.setRequestProperty("X-KS-PROJECTID", _projectId);
				connection.setRequestProperty("X-KS-PROJECTVER", Integer.toString(_projectVersion));
				connection.setRequestProperty("X-KS-SIGNATURE", calculateSignature(uri,method,null));
				connection.setDoOutput(false);
				
				//Get Response
				InputStream is = connection.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				StringBuffer response;

				int d = 0;
				response = new StringBuffer();
				while ((d=rd.read()) != -1)
				{
					response.append((char)d);
				}
				rd.close();
				
				// get the response headers
				String receivedSig = connection.getHeaderField("X-KS-SIGNATURE");
				if (receivedSig != null)
				{
					if (verifyResponseSignature(response.toString(), receivedSig))
					{
						JSONObject j = new JSONObject(response.toString());
						return new PlatformResponse(connection.getResponseCode(), j);
					}
					else
					{
						System.out.println("WARNING!!! Signatures do not match");
					}
				}
				else
				{
					System.out.println("WARNING!!! No signature received from platform");
				}
			}
			catch(Exception e)
			{
				System.out.println("sendRequest: ERROR: " + e);
			}
			finally
			{
				if (connection != null)
				{
					connection.disconnect();
				}
			}
		}
		else
		{
			// Other verbs, such as PATCH, open no connection and fall through to return null.
			System.out.println("sendRequest: ERROR: Bad request method:" + method);
		}
		return null;
	}
}
