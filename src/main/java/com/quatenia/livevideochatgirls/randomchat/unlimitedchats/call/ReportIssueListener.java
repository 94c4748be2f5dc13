/*
 * Handles a report choice during a call. It sends a GET to the report address with the peer's
 * uuid, id and reason as headers. Then, without waiting for the answer, it blocks the peer locally
 * and ends the call on both the manager and the screen.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call;

import android.content.Context;
import android.widget.Toast;

import com.chatapp.lib.shared.common.util.Decryptor;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyMainVideoScreenCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.helper.ReportListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.managers.AdManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import common.helpers.AppHelper;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONObject;

// A report from the call: report the peer's device to the server (ru2), block the peer here, end the call.
public class ReportIssueListener implements ReportListener {
    /**
     * Report options 0 to 3 map to these reasons by index.
     */
    public static final String[] REASONS = {"Call_Sexual_Content", "Call_Inappropriate", "Call_HarrasNRepulsive", "Call_Other"};
    public final MyMainVideoScreenCall call;

    public ReportIssueListener(MyMainVideoScreenCall call) {
        this.call = call;
    }

    @Override
    public void onReportSelected(int reportType) {
        final int peerId = call.peerId;
        // When no peer uuid is known, the numeric peer id is sent as the uuid as well.
        final String peerUuid = AdManager.getInstance().peerUuid != null ? AdManager.getInstance().peerUuid : String.valueOf(peerId);
        try {
            // The base address comes from preferences under the livetalk key, falling back to
            // ip(), and is decrypted before ru2() is appended. Both the stored and the default
            // value must be Decryptor text, or decrypt throws and no request is sent.
            String url = Decryptor.decrypt(call.getSharedPreferences(call.getPackageName(), Context.MODE_PRIVATE)
                    .getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ru2();
            AppHelper.getRequestQueue(call).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Uses the application context because the call screen may already be closed
                    // when the answer arrives.
                    Toast.makeText(MyAppClass.instance, "This user has been banned permanently", Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("uuid", peerUuid);
                    params.put("uid", String.valueOf(peerId));
                    // An index outside 0 to 3 falls back to the first reason: 5 sends
                    // Call_Sexual_Content, while 2 sends Call_HarrasNRepulsive.
                    params.put("type", REASONS[reportType >= 0 && reportType < REASONS.length ? reportType : 0]);
                    return params;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These steps run even when the request could not be built.
        AppHelper.blockUser(call, String.valueOf(peerId), true);
        AdManager.getInstance().endCall(peerId);
        call.endCall();
    }
}
