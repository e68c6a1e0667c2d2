/*
 * Contract that sendRequest reads: the verb, the uri appended after host and port, and a JSON body
 * used only for POST and PUT, where null means empty.
 */
package com.galbera.client;

import org.json.JSONObject;

public interface PlatformRequest
{
	public JSONObject getHttpBody();
	public String getHttpMethod();
	public String getURI();	
}
