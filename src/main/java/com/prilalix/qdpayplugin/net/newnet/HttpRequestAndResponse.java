/*
 * Dispatches a JSON response to one of sixteen parser methods chosen by an integer key, and
 * returns the string array that parser builds. The keys match the interface numbers declared in
 * Property; for example, Property.UploadPhoto is 6 and reaches UploadPhotoJsonParser. Every branch
 * wraps its parser in its own try block, prints any exception and leaves the result null.
 */
package com.prilalix.qdpayplugin.net.newnet;

import android.app.Activity;

import com.prilalix.qdpayplugin.net.pay.PayPluginPromptlypayJsonParser;
import com.prilalix.qdpayplugin.net.payment.SalePayeeNameJsonParser;
import com.prilalix.qdpayplugin.net.repayment.RepaymentOrderJsonParser;
import com.prilalix.qdpayplugin.net.transfer.QDTransferImageJsonParser;
import com.prilalix.qdpayplugin.net.transfer.ValidateImageJsonParser;
import com.prilalix.qdpayplugin.sign.SignJson;
import com.prilalix.qdpayplugin.view.accounttransferprotocol.AddCreaditCardProtocolAccountJson;
import com.prilalix.qdpayplugin.view.accounttransferprotocol.AddProtocolAccountJson;
import com.prilalix.qdpayplugin.view.accounttransferprotocol.AmountResolve;
import com.prilalix.qdpayplugin.view.accounttransferprotocol.QueryProtocolAccountDetailJson;
import com.prilalix.qdpayplugin.view.accounttransferprotocol.QueryProtocolAccountJson;
import com.prilalix.qdpayplugin.view.accounttransferprotocol.QueryProtocolAccountsStateJson;
import com.prilalix.qdpayplugin.view.camera.UploadPhotoJsonParser;
import com.prilalix.qdpayplugin.view.realnameauthentication.RealNameAuthenticationJson;
import com.prilalix.qdpayplugin.view.realnameauthentication.RealNameAuthenticationStateJson;

import org.json.JSONObject;

public class HttpRequestAndResponse {
    /**
     * Returns null both when interfaceKey is outside 1 to 16 and when the chosen parser throws, so
     * a caller cannot tell an unknown key from a malformed response and must check for null before
     * indexing the array.
     */
    public static String[] resolveRepose(Activity context, JSONObject json,
	    int interfaceKey) {
	// The default branch and every failed parse return this starting null.
	String[] resultString = null;
	switch (interfaceKey) {
	// Key 1 (Property.QDTransferOrder) goes to CheckVersionResolve, which throws on a response
	// that lacks the keys for its required slots 0 and 1.
	case 1:
	    try {
		resultString = CheckVersionResolve.resolveCheckVersionResponse(json);
	    } catch (Exception e) {
		// After the trace is printed, execution falls through to break, so resultString keeps its
		// null.
		e.printStackTrace();
	    }
	    break;
        case 2:
            try {
    	    resultString = QDTransferImageJsonParser.qDTransferImageJsonParser(json);
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
            break;
        case 3:
            try {
    	    resultString = ValidateImageJsonParser.validateImageJsonParser(json);
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
            break;
        case 4:
            try {
    	    resultString = PayPluginPromptlypayJsonParser.payPluginPromptlypayJsonParser(json);
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
            break;
        case 5:
            try {
        	    resultString = RepaymentOrderJsonParser.repaymentOrderJsonParser(json);
        	} catch (Exception e) {
        	    e.printStackTrace();
        	}
                break;
        case 6:
            try {
        	    resultString = UploadPhotoJsonParser.uploadPhotoJsonParser(json);
        	} catch (Exception e) {
        	    e.printStackTrace();
        	}
                break;
        case 7:
            try {
                resultString = RealNameAuthenticationJson.realNameAuthenticationJson(json);
	    	} catch (Exception e) {
	    	    e.printStackTrace();
	    	}
                break;
        case 8:
            try {
                resultString = RealNameAuthenticationStateJson.realNameAuthenticationStateJson(json);
	    	} catch (Exception e) {
	    	    e.printStackTrace();
	    	}
                break;
        case 9:
            try {
                resultString = QueryProtocolAccountJson.queryProtocolAccountJson(json);
	    	} catch (Exception e) {
	    	    e.printStackTrace();
	    	}
                break;
        case 10:
            try {
	            resultString = AddProtocolAccountJson.addProtocolAccountJson(json);
	    	} catch (Exception e) {
	    	    e.printStackTrace();
	    	}
            break;
        case 11:
            try {
	            resultString = QueryProtocolAccountsStateJson.queryProtocolAccountsStateJson(json);
	    	} catch (Exception e) {
	    	    e.printStackTrace();
	    	}
            break;
        case 12:
            try {
	            resultString = QueryProtocolAccountDetailJson.queryProtocolAccountDetailJson(json);
	    	} catch (Exception e) {
	    	    e.printStackTrace();
	    	}
            break;
        case 13:
            try {
                // Key 13 calls SalePayeeNameJsonParser, not the PayPluginPromptlypayJsonParser
                // class used by key 4, even though the two methods share a name.
                resultString = SalePayeeNameJsonParser.payPluginPromptlypayJsonParser(json);
	    	} catch (Exception e) {
	    	    e.printStackTrace();
	    	}
            break;
        case 14:
            try {
                // Key 14 matches Property.AMOUNT.
                resultString = AmountResolve.amountResolve(json);
	    	} catch (Exception e) {
	    	    e.printStackTrace();
	    	}
            break;
        case 15:
            try {
	            resultString = AddCreaditCardProtocolAccountJson.addCreaditCardProtocolAccountJson(json);
	    	} catch (Exception e) {
	    	    e.printStackTrace();
	    	}
            break;
        case 16:
            try {
	            // Key 16 matches Property.USERSIGN and is parsed by SignJson.
	            resultString = SignJson.signJson(json);
	    	} catch (Exception e) {
	    	    e.printStackTrace();
	    	}
            break;
        // Any other key, such as 0 or -1, skips every parser and returns null.
        default:
		break;
	}
	return resultString;
    }

}
