/*
 * STAND-IN (part of the replacement server, see LotisServer): each operation the app sends,
 * answered from the data file.
 */
package lotis.stub;

import static lotis.stub.LotisServer.failure;
import static lotis.stub.LotisServer.success;

import org.json.JSONException;
import org.json.JSONObject;

class Operations {

    private final LotisServer server;

    Operations(LotisServer server) {
        this.server = server;
    }

    JSONObject dispatch(LotisServer.Device device, JSONObject request) throws JSONException {
        String parameter = request.optString("parameter");
        switch (parameter) {
            default:
                return failure("Unknown operation: " + parameter);
        }
    }

    /** A GET: the result PDF at a draw's pdfLink, or null. */
    byte[] file(String path) {
        return null;
    }
}
