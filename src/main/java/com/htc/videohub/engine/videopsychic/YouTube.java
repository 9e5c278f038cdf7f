/*
 * YouTube video provider. The constructor sets up URL matching, id extraction and the gdata JSON-C
 * endpoint, then prepares an HMAC-SHA1 signer from a device key it decrypts with AES. fetchMeta
 * requests the metadata and, when the signer exists, computes a signed header value.
 * normalizeNativeMeta picks a stream URL from the content map by format preference and builds the
 * normalized layout, and isYouTubeUrl lets callers apply the same URL test without an instance.
 */
package com.htc.videohub.engine.videopsychic;

import android.util.Base64;

import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import java.nio.ByteBuffer;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class YouTube extends VideoService
{
    private static final String youTubeFormat_RTSP_H263 = "1";
    private static final String youTubeFormat_LQ_3GPP = "2";
    private static final String youTubeFormat_HQ_MP4 = "3";
    private static final String youTubeFormat_HTTP_URL = "5";
    private static final String youTubeFormat_RTSP_MPEG4 = "6";

    private static final String DEVICE_ID = "YOUR_DEVICE_ID";
    private static final String DEVICE_ENCRYPTED_KEY = "YOUR_DEVICE_ENCRYPTED_KEY";
    private static final String AES_KEY = "YOUR_AES_KEY";
    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    /**
     * Static, so every construction overwrites it, while each instance keeps its own Mac; a null
     * Mac disables header generation.
     */
    private static byte[] m_deviceKey = null;
    private javax.crypto.Mac m_mac = null;

	/**
	 * Matches youtube.com and youtu.be alike: the optional character after youtu covers the dot in
	 * youtu.be, and youtube is youtu followed by be.
	 */
	private static final String YOUTUBE_URL_PATTERN = "^http.*[.]?youtu.?be.*";
	public YouTube()
	{
        super();
		this.name = "YouTube";
		this.urlPattern = YOUTUBE_URL_PATTERN;
		// Group 2 is the id, which ends at the end of the URL, a question mark or an ampersand:
		// watch?v=abc-12&t=5 gives abc-12, and youtu.be/xyz gives xyz.
		this.idExtractorPattern = "(\\/v\\/|v=|\\.be\\/|embed\\/)([\\w-]+)($|\\?|&)";
		this.idExtractorPart = 2;
		this.dataEndpointURLBeforeId = "http://gdata.youtube.com/feeds/api/videos/";
		this.dataEndpointURLAfterId = "?v=2&alt=jsonc";
        
        // A failure leaves m_mac null rather than throwing, except when the decoded AES key is
        // shorter than 16 bytes, which raises from decryptKey.
        createMac();
	}

    @Override
	public JSONObject normalizeNativeMeta(JSONObject nativeMD) throws MediaSourceException {
		try
		{
            final JSONObject data = nativeMD.getJSONObject("data");
            final JSONObject content = data.getJSONObject("content");
            String yourTubeStream = null;
            final String youTubeFormat_LQ_3GPP = "2";
            final String youTubeFormat_HQ_MP4      = "3";

            // Format 3 is considered first, but a present format 2 entry then replaces it
            // unconditionally, so the effective order is 2, 3, 1, 6, 5. The later checks only fill
            // a stream that is still empty.
            if (yourTubeStream == null && !content.isNull(youTubeFormat_HQ_MP4)) {
                yourTubeStream = content.getString(youTubeFormat_HQ_MP4);
            }

            if (!content.isNull(youTubeFormat_LQ_3GPP)) {
                yourTubeStream = content.getString(youTubeFormat_LQ_3GPP);
            }

            final String youTubeFormat_HQ_3GPP = "1";
            if (null == yourTubeStream && false == content.isNull(youTubeFormat_HQ_3GPP)) {
                yourTubeStream = content.getString(youTubeFormat_HQ_3GPP);
            }


            final String youTubeFormat_HQ_MP4_Rtsp = "6";
            if (null == yourTubeStream && false == content.isNull(youTubeFormat_HQ_MP4_Rtsp)) {
                yourTubeStream = content.getString(youTubeFormat_HQ_MP4_Rtsp);
            }


            final String youTubeFormat_HQ_Flv = "5";
            if (null == yourTubeStream && false == content.isNull(youTubeFormat_HQ_Flv)) {
                yourTubeStream = content.getString(youTubeFormat_HQ_Flv);
            }


            JSONObject normalizedMD = new JSONObject();
            // The player default URL serves as both canonical_provider_url and source.
            String s = data.getJSONObject("player").get("default").toString();
            normalizedMD.put("canonical_provider_url", s);
            normalizedMD.put("description", data.get("description"));
            normalizedMD.put("duration", data.get("duration"));
            normalizedMD.put("embed_allowed", data.getJSONObject("accessControl").get("embed"));
            normalizedMD.put("name", data.get("title"));
            normalizedMD.put("native_id", data.get("id"));
            normalizedMD.put("provider", "YouTube");
            normalizedMD.put("source", s);
            normalizedMD.put("stream", yourTubeStream);
            // Switches to the medium-quality thumbnail name, so .../hqdefault.jpg becomes
            // .../mqdefault.jpg.
            String dp = data.getJSONObject("thumbnail").get("hqDefault").toString();
            if(dp != null)
            	dp = dp.replace("hqdefault", "mqdefault");
            normalizedMD.put("thumbnail",dp);

            normalizedMD.put("uploader", data.get("uploader"));
            return normalizedMD;
        }

		catch (JSONException e)
		{
		    e.printStackTrace();
		    String warning = getClass().getSimpleName() + "normalizeNativeMeta";
		    throw new DataException(warning, e);
		}
	}

	protected JSONObject fetchMeta(String id, HashMap<String, String> options, HttpQueryWrapper httpQuery) throws MediaSourceException
	{
        try {
            String url = dataEndpointURLBeforeId + id + dataEndpointURLAfterId;
            HashMap<String,String> requestProperty = null;
            // Header generation is skipped when createMac could not build a Mac, and
            // generateAuthHeader itself returns null on failure.
            String authHead = m_mac!=null?generateAuthHeader(url):null;
            
            if(authHead!=null) {
                requestProperty = new HashMap<String,String>();
            }
            
            final JSONObject vidResult = httpQuery.requestJSONObject(new URLBuilder(url), requestProperty, HttpCacheOptions.ShortCachedQuery);

            return vidResult;

        } catch (Exception e) {
            // Every failure, from the request or the signing, is rewrapped as a DataException
            // carrying the cause.
            e.printStackTrace();
            String warning = "VideoService FetchMeta wrong ";
            throw new DataException(warning, e);
	    }
    }
    
    private void createMac() {
        // A null result from decryptKey leaves m_mac unset, so no header is produced.
        m_deviceKey = decryptKey(DEVICE_ENCRYPTED_KEY, AES_KEY);
        if(m_deviceKey!=null) {
            javax.crypto.spec.SecretKeySpec signingKey = 
                new javax.crypto.spec.SecretKeySpec(m_deviceKey, HMAC_SHA1_ALGORITHM);
            try{
                m_mac = javax.crypto.Mac.getInstance(HMAC_SHA1_ALGORITHM);
                m_mac.init(signingKey);
            }catch(Exception e) {
                e.printStackTrace();
                m_mac = null;
            }
        }
    }
    
   private byte[] decryptKey(String deviceKey, String AESkey){
         byte[] deviceKeyBase64 = Base64.decode(deviceKey, Base64.DEFAULT);
         byte[] AESKeyBase64 = Base64.decode(AESkey, Base64.DEFAULT);
         byte[] decrypted = null;
         byte[] AESKey_16 = new byte[16];
         ByteBuffer buff = ByteBuffer.wrap(AESKeyBase64);
         // Only the first 16 decoded bytes form the AES key. With fewer bytes, ByteBuffer.get
         // throws BufferUnderflowException outside the try.
         buff.get(AESKey_16, 0, 16);
         SecretKeySpec skeySpec = new SecretKeySpec(AESKey_16, "AES");
         try {
             // Plain AES uses the provider's default mode and padding; any cipher error is printed
             // and null is returned.
             Cipher cipher = Cipher.getInstance("AES");
             cipher.init(Cipher.DECRYPT_MODE, skeySpec);
             decrypted = cipher.doFinal(deviceKeyBase64);
         } catch (Exception e) {
             e.printStackTrace();
         }
        return decrypted;
    }
    
    private String generateAuthHeader(String link){
        String authHead = null;
        try{
           // The signature covers the URL bytes in the platform default charset.
           byte[] raw = m_mac.doFinal(link.getBytes());
           // Base64.DEFAULT adds line terminators, which are removed so the value stays on one
           // header line.
           String data = Base64.encodeToString(raw,Base64.DEFAULT).replace("\n", "");
           // Yields device-id="<id>", data="<signature>"; null is returned if signing fails.
           authHead = String.format("device-id=\"%s\", data=\"%s\"", DEVICE_ID, data);
        }catch(Exception e) {
           e.printStackTrace();
        }
        return authHead;
    }
    
    /**
     * Uses the same pattern as urlPattern, so it agrees with the match test in tryUrl.
     */
    public static boolean isYouTubeUrl(final String url) {
        return url.matches(YOUTUBE_URL_PATTERN);
    }

}
