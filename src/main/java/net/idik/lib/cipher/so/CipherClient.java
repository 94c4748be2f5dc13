/*
 * Constant strings served as static methods: two encrypted server values, preference names, remote
 * configuration keys, HTTP API paths, intent extra names, signalling field and type names, and log
 * tags. Callers compare these with received or stored values, so changing a returned string
 * changes the stored key or message field it names.
 */
package net.idik.lib.cipher.so;

// The app's secrets, as the cipher.so build plugin generates them from the app's configuration.
// Every address points at this machine (the stand-in backend of stubs/).
public class CipherClient {
    // the remote configuration's address, encrypted
    public static String adtype() {
        // Kept in encrypted form, so editing this text by hand breaks its decryption; a new value
        // must be produced by the same encryption.
        return "2x+02n7MB5aYu+wisi2wE+VwcAeM1qdwl1Nzg2Gdqa0=";
    }

    // the default chat server, encrypted
    public static String ip() {
        return "2x+02n7MB5aYu+wisi2wE1iGx3iHRPE0crLen27cO2M=";
    }

    public static String app_name() {
        return "livevideochat";
    }

    // preference names
    public static String livetalk() {
        return "livetalk";
    }

    /**
     * Key of the package-named preference that holds the encrypted call server address
     * AdManager.connect decrypts; a missing or empty value leaves the session without a socket.
     */
    public static String vcptcc() {
        return "vcptcc";
    }

    public static String tcondpar() {
        return "tcondpar";
    }

    public static String blckedcheck() {
        return "blckedcheck";
    }

    public static String checknum() {
        return "checknum";
    }

    public static String userblocktext() {
        return "userblocktext";
    }

    // keys of the remote configuration
    public static String info_chat() {
        return "info_chat";
    }

    public static String info_rtc() {
        return "info_rtc";
    }

    public static String fan_platform() {
        return "fan";
    }

    public static String adx_platform() {
        return "adx";
    }

    public static String placement_full() {
        return "full";
    }

    public static String placement_banner() {
        return "banner";
    }

    public static String placement_native() {
        return "native";
    }

    public static String placement_open() {
        return "open";
    }

    // paths of the chat server's HTTP API (appended to http://HOST)
    public static String cturlg() {
        return ":8080/cturlg";
    }

    public static String ncurlg() {
        return ":8080/ncurlg";
    }

    /**
     * The waiting-list leave endpoint, the one PauseRequest is sent to when the search screen
     * pauses.
     */
    public static String ncurld() {
        return ":8080/ncurld";
    }

    public static String iub2() {
        return ":8080/iub2";
    }

    public static String ru2() {
        return ":8080/ru2";
    }

    // extras of the call screen
    public static String init() {
        return "init";
    }

    public static String cuid() {
        return "cuid";
    }

    public static String cuname() {
        return "cuname";
    }

    public static String cuimg() {
        return "cuimg";
    }

    public static String ivcall() {
        return "ivcall";
    }

    public static String rtcjsn() {
        return "rtcjsn";
    }

    // call signalling fields and message types
    public static String typ() {
        // The key under which every signalling message carries its kind; AdManager reads it to
        // tell a call request and an offer from the current peer's other messages.
        return "type";
    }

    public static String ofr() {
        return "offer";
    }

    public static String ans() {
        return "answer";
    }

    /**
     * Serves both as a type value and as the key of the candidate's JSON text, so a candidate
     * message carries it twice: {"type":"candidate","candidate":"..."}.
     */
    public static String cdate() {
        return "candidate";
    }

    public static String rjc() {
        // AdManager rewrites a peer's end message to this type before passing it on, so a listener
        // handles a hang-up and a refusal the same way.
        return "reject";
    }

    public static String rfc() {
        return "ready";
    }

    public static String onam() {
        return "name";
    }

    public static String callid() {
        return "call_id";
    }

    public static String sdp() {
        return "sdp";
    }

    public static String sdpind() {
        return "sdpMLineIndex";
    }

    public static String sdpmd() {
        return "sdpMid";
    }

    /**
     * Names of the offer's media constraints; the peer connection reads them by these exact
     * spellings.
     */
    public static String offraudio() {
        return "OfferToReceiveAudio";
    }

    public static String offrvedio() {
        return "OfferToReceiveVideo";
    }

    // log tags of the call's observers
    public static String lpc() {
        return "localPeerConnection";
    }

    public static String lclofr() {
        return "localOffer";
    }

    public static String lclans() {
        return "localAnswer";
    }

    public static String lsr() {
        return "localSetRemote";
    }
}
