import com.galbera.client.PlatformConnection;
import com.galbera.client.PlatformResponse;
import com.galbera.client.requests.CloudDataCreate;

import org.json.JSONObject;

/**
 * The README's example of a caller: sends one CloudDataCreate to a platform server and prints the
 * verified answer.
 *
 * Arguments: host port client-id project-id project-version project-secret
 */
public class CloudDataExample {

	public static void main(String[] args) throws Exception {
		PlatformConnection connection = new PlatformConnection(args[0], Integer.parseInt(args[1]));
		connection.setProjectData(Long.valueOf(args[2]), args[3], Integer.parseInt(args[4]), args[5]);

		JSONObject data = new JSONObject();
		data.put("level", 3);
		data.put("gold", 120);

		PlatformResponse response = connection.sendRequest(new CloudDataCreate(7L, 1L, data));
		if (response == null) {
			System.out.println("No verified answer came from the platform server.");
		} else {
			System.out.println("HTTP " + response.getHttpCode() + ": " + response.getJSONData());
		}
	}
}
