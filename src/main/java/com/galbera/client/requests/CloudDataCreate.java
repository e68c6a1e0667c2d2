/*
 * Describes a POST request to the /cloud path whose JSON body carries the three constructor values
 * under the keys gt, stype and data; each getHttpBody call builds a new body object.
 */
package com.galbera.client.requests;

import com.galbera.client.PlatformRequest;

import org.json.JSONObject;

public class CloudDataCreate implements PlatformRequest {

    JSONObject _data;
    Long _gt;
    Long _stype;

    public CloudDataCreate(Long gt, Long stype, JSONObject data) {
        _gt = gt;
        _data = data;
        _stype = stype;
    }

    @Override
    public String getURI() {
        return "/cloud";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public JSONObject getHttpBody () {
        JSONObject obj = new JSONObject();

        // With org.json, putting a null value leaves that key out of the body.
        try {
            obj.put("gt", _gt);
            obj.put("stype", _stype);
            obj.put("data", _data);
        } catch (Exception e) {
            // a body with the fields added so far is sent
        }

        return obj;
    }
}
