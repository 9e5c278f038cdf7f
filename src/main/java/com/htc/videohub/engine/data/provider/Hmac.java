/*
 * Signs request URLs with an HMAC-SHA1 code keyed by a shared secret. getUrlWithAuthenticationCode
 * stamps a new builder with the current UTC time in milliseconds. It then builds the message from
 * the builder's HMAC-only URL and post parameters, signs it, and appends the Base64 code as a
 * "sign" GET parameter. getAuthenticationCodeBytes computes the raw code and
 * getAuthenticationCodeBase64 encodes it, and both log any exception and return null.
 * verifyMessage recomputes the code and compares it as text.
 */
package com.htc.videohub.engine.data.provider;

import android.text.format.Time;
import android.util.Base64;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.exceptions.InternalException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Hmac
{
    private static final String LOG_TAG = Hmac.class.getSimpleName();
    
    /**
     * Works on a new URLBuilder made from base, so the parameters added here go on that new
     * builder and it is what gets returned.
     */
    public static URLBuilder getUrlWithAuthenticationCode(URLBuilder base, String secret) throws InternalException
    {
        assert base != null;
        assert !Utils.isStringNullOrEmpty(secret);
        
        Time now = TimeUtil.getCurrentTimeUTC();
        
        URLBuilder result = new URLBuilder(base);
        // The stamp is added before the message text is read, so it is part of the signed content.
        result.addGet("stamp", Long.toString(TimeUtil.getMilliseconds(now)));
        
        // Only parameters of the HMAC_ONLY request type take part in the message; the post
        // parameters are appended after a literal '&'.
        String message = result.getURL(URLBuilder.UrlParameterRequestType.HMAC_ONLY);
        
        String postParamString = result.getPostParams(URLBuilder.UrlParameterRequestType.HMAC_ONLY);
        if (!Utils.isStringNullOrEmpty(postParamString)) {
            message += "&" + postParamString.replace("%20", "+");   // HMAC of post params should be their 'x-www-form-urlencoded' form.
        }
        
        String sign = getAuthenticationCodeBase64(message, secret);
        // The signature is added after the message was built, and is marked NON_HMAC.
        result.addGet("sign", sign, URLBuilder.UrlParameterType.NON_HMAC);
        
        return result;
    }
    
    public static URLBuilder getUrlWithTimestamp(URLBuilder base)
    {
        assert base != null;
        
        Time now = TimeUtil.getCurrentTimeUTC();
        
        URLBuilder result = new URLBuilder(base);
        result.addGet("stamp", Long.toString(TimeUtil.getMilliseconds(now)));
        
        return result;
    }
    
    public static String getAuthenticationCodeBase64(String message, String secret)
    {
        String result = null; 
        try
        {               
            // Base64.DEFAULT ends its output with a newline; a 20-byte SHA-1 code encodes to 28
            // characters, and trim leaves just those 28.
            result = Base64.encodeToString(getAuthenticationCodeBytes(message, secret), Base64.DEFAULT).trim();
        }
        catch(Exception e)
        {
            Engine.logException(LOG_TAG,  e);
        }
        
        return result;
    }
    
    public static byte[] getAuthenticationCodeBytes(String message, String secret)
    {
        byte[] result = null;
        try
        {
            byte[] msg = message.getBytes("UTF-8");
            byte[] key = secret.getBytes("UTF-8");
            
            // HmacSHA1 produces a 20-byte code; the key is the UTF-8 bytes of the secret.
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec signingKey = new SecretKeySpec(key, mac.getAlgorithm());
            mac.init(signingKey);
            
            result = mac.doFinal(msg);
        }
        catch(Exception e)
        {
            Engine.logException(LOG_TAG,  e);
        }
        
        return result;
    }
    
    public static boolean verifyMessage(String message, String secret, String sign)
    {
        String calculatedSignature = getAuthenticationCodeBase64(message, secret);
        // Compares the exact Base64 text, so a sign with different padding or whitespace does not
        // match.
        return calculatedSignature.equals(sign);
    }
}
