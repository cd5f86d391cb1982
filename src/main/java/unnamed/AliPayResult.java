/*
 * Holds the result map returned by the Alipay SDK's payV2 call, copying its two entries into
 * fields that are read through getters.
 */
package unnamed;

import java.util.Map;

/**
 * The Alipay SDK's payV2 answer: resultStatus ("9000" is paid) and result.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
