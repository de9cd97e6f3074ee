/*
 * Runs as a background thread that sends queued lists of name/value pairs as URL-encoded UTF-8
 * form bodies in POST requests to SDKClass.m_strPostURL, one list per wake-up. Callers build a
 * list with AddString and hand it over with AddPostInfo; run polls the shared concurrent queue
 * from its own thread. It polls every second, and after 300 empty polls in a row it waits 20
 * seconds between polls until a list is sent. Failures are printed and the loop keeps going.
 */
package com.elledex.a8.sdk;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class AndroidPostThread extends Thread{

    ConcurrentLinkedQueue<ArrayList<BasicNameValuePair>> m_infoQueue=new ConcurrentLinkedQueue<ArrayList<BasicNameValuePair>>();
    ConcurrentLinkedQueue<ArrayList<BasicNameValuePair>> m_overflowQueue=new ConcurrentLinkedQueue<ArrayList<BasicNameValuePair>>();
    /**
     * Holds the value of the last "type" pair added, or else the last key added; run only turns
     * null into an empty string.
     */
    String m_strType;
    /**
     * Counts empty polls in a row; only run reads and writes it, and it resets to 0 after each
     * send.
     */
    int count=0;

    public AndroidPostThread(){

    }

    public void AddPostInfo(ArrayList<BasicNameValuePair> list){
        Log.e("PostInfo","AddPostInfo===1");
        if(!m_infoQueue.offer(list)){
            m_overflowQueue.offer(list);
        }
        Log.e("PostInfo","AddPostInfo===2");
    }

    /**
     * Appends the pair and returns the same list, so calls can be chained. A null value becomes ""
     * so that URLEncoder in getQuery can encode it; the key must not be null. For example,
     * ("type","login") sets m_strType to "login", while ("uid","7") sets it to "uid".
     */
    public ArrayList<BasicNameValuePair> AddString(ArrayList<BasicNameValuePair> params, String str_key, String str_val){
        Log.e("PostInfo","AddString "+str_key);
        if(str_val==null){
            str_val="";
        }
        if(str_key.equals("type")){
            m_strType=str_val;
        }else{
            m_strType=str_key;
        }
        params.add(new BasicNameValuePair(str_key,str_val));
        return params;
    }

    @Override
    public void run() {
        if(m_strType==null){
            m_strType="";
        }
        while (true){
            try {
                // After 300 empty one-second polls, about five minutes idle, the thread switches
                // to 20-second sleeps.
                if(count>=300){
                    sleep(20000L);
                }else{
                    sleep(1000L);
                }
                if(!m_infoQueue.isEmpty()){
                    // The list leaves the queue here, so if any later step throws, that list is
                    // dropped and not retried.
                    ArrayList<BasicNameValuePair> list= m_infoQueue.poll();
                    HttpURLConnection con = (HttpURLConnection) (new URL(SDKClass.m_strPostURL).openConnection());
                    con.setRequestMethod("POST");
                    // Send post request
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setUseCaches(false);
                    con.connect();
                    BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                    try {
                        writer.write(getQuery(list));
                    } finally {
                        // Closing the writer flushes and ends the request body before
                        // getResponseCode waits for the reply.
                        writer.close();
                    }
                    int responseCode = con.getResponseCode();
                    if(responseCode == HttpURLConnection.HTTP_OK){
                        Log.d("kwwl", "result=============" + con.getInputStream().toString());
                    }else{
                        Log.i("PostLog", "responseCode:"+responseCode);
                    }
                    con.disconnect();
                    count=0;
                }else{
                    count++;
                }
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }catch (ClientProtocolException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins the pairs in list order as name=value separated by &, with each part encoded as UTF-8.
     * For example, [("type","a b"),("id","1")] gives "type=a+b&id=1", and an empty list gives an
     * empty string.
     */
    private String getQuery(ArrayList<BasicNameValuePair> params) throws UnsupportedEncodingException
    {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params)
        {
            if (first){
                first = false;
            }else{
                result.append("&");
            }
            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
