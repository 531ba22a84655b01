/*
 * Fetches text with the Apache HttpClient: a POST that sends a UTF-8 body and returns the reply
 * only on status 200, and two GETs that decode the body by its declared charset and copy it into a
 * cache file. The GET variants are identical except that the second adds an accessToken header, so
 * a change to one usually belongs in both. Request and read failures become AndroidHttpException
 * through AndroidExceptionUtils, whose methods always throw, and cache write failures become
 * AndroidCacheException. Each call builds its own client.
 */
package com.yg.yjbabyshop.http.impl;

import android.content.Context;

import com.yg.yjbabyshop.http.exception.AndroidCacheException;
import com.yg.yjbabyshop.http.exception.AndroidExceptionUtils;
import com.yg.yjbabyshop.http.exception.AndroidHttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class AndroidHttpUtils {
    
    /**
     * 8 KB socket buffer used by both GET clients.
     */
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8 * 1024;
    
    /**
     * post 获取 数据
     */
    public static String getJsonByPost(String url, String content) throws AndroidHttpException {
        HttpPost httpRequest = new HttpPost(url);
        
        HttpEntity httpEntity = null;
        try {
            // Body is encoded as UTF-8; the catch rethrows, so setEntity never receives a null
            // entity.
            httpEntity = new StringEntity(content, "UTF-8");
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
            AndroidExceptionUtils.change2HttpException(e);
        }

        httpRequest.setEntity(httpEntity);

        // Built with default parameters, so the 20-second timeouts set by the GET methods do not
        // apply here.
        HttpClient httpClient = new DefaultHttpClient();

        try {
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            // Any status other than 200 skips reading and falls through to the null return without
            // throwing.
            if(httpResponse.getStatusLine().getStatusCode() == 200) {
           	 	// The body is read into a string before the finally block shuts the connection
           	 	// manager down.
           	 	String result = EntityUtils.toString(httpResponse.getEntity());
                return result;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            AndroidExceptionUtils.change2HttpException(e);
        } catch (IOException e) {
            e.printStackTrace();
            AndroidExceptionUtils.change2HttpException(e);
        } catch (Exception e) {
            e.printStackTrace();
            AndroidExceptionUtils.change2HttpException(e);
        } finally {
            // Runs on every path, including after the early return of the result.
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }
    
    public static String getJsonByGet(Context context, String url, File cacheFile) throws AndroidHttpException, AndroidCacheException {
    	String result = null;

        URI mUri =  null;
        try {
            // A malformed URL throws through change2HttpException, so HttpGet is never built from
            // a null URI.
            mUri = new URI(url);
        } catch (URISyntaxException uriE) {
            AndroidExceptionUtils.change2HttpException(uriE);
        }
        final HttpGet httpRequest = new HttpGet(mUri);
        
        HttpParams params = new BasicHttpParams();
        
        // Read and connect timeouts are 20,000 ms each; TCP_NODELAY sends small requests at once.
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);// set timeout
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, DEFAULT_SOCKET_BUFFER_SIZE);

        HttpClient httpClient = new DefaultHttpClient(params);
        HttpResponse httpResponse = null;
		try {
	        // Any failure rethrows as AndroidHttpException, so a failed request never reaches the
	        // reading block below.
	        httpResponse = httpClient.execute(httpRequest);

		} catch (ClientProtocolException e) {
            AndroidExceptionUtils.change2HttpException(e);
		} catch (IOException e) {
            AndroidExceptionUtils.change2HttpException(e);
		} catch (Exception e) {
            AndroidExceptionUtils.change2HttpException(e);
		}
        try {
            // The status code is not checked here, so an error response body is returned and
            // cached like any other.
            final HttpEntity mHttpEntity = httpResponse == null ? null : httpResponse.getEntity();

            if (mHttpEntity == null) {
                return result;
            }

            // Charset comes from the Content-Type header; e.g. text/html with no charset parameter
            // yields null and falls back to UTF-8.
            String tempCharset = EntityUtils.getContentCharSet(mHttpEntity);
            String charset = tempCharset == null ? "UTF-8" : tempCharset;

            try {
            	result = EntityUtils.toString(mHttpEntity, charset);
            } catch (ParseException e) {
                AndroidExceptionUtils.change2HttpException(e);
            } catch (IOException e) {
                AndroidExceptionUtils.change2HttpException(e);
            } catch (Exception e) {
            	AndroidExceptionUtils.change2HttpException(e);
            }

            // Writes only when the file already exists, as created by
            // AndroidCacheUtils.getCacheFile; with no file the result is returned uncached.
            if (cacheFile != null && cacheFile.exists()) { // 写入缓存文件
                // toInputStream without a charset encodes with the platform default, and
                // openOutputStream overwrites the file's old contents.
                InputStream inputStream = IOUtils.toInputStream(result);

                FileOutputStream output = null;
                try {
                    output = FileUtils.openOutputStream(cacheFile);
                    IOUtils.copy(inputStream, output);
                } catch (IOException e) {
                	// Write failures surface as AndroidCacheException rather than
                	// AndroidHttpException, even though the download itself succeeded.
                	throw new AndroidCacheException(e);
                } catch (Exception e) {
                	throw new AndroidCacheException(e);
                } finally {
                	IOUtils.closeQuietly(inputStream);
                	IOUtils.closeQuietly(output);
                }
            }
        } finally {
            if (httpRequest != null) {
                // abort releases the connection on every exit, including the early null return
                // when the response has no entity.
                httpRequest.abort();
            }
        }

        return result;
    }
    
    
    /**
     * Same flow as getJsonByGet, plus the token sent unchanged in an accessToken request header.
     */
    public static String getHeadJsonByGet(Context context, String url, File cacheFile ,String token) throws AndroidHttpException, AndroidCacheException {
    	String result = null;

        URI mUri =  null;
        try {
            mUri = new URI(url);
        } catch (URISyntaxException uriE) {
            AndroidExceptionUtils.change2HttpException(uriE);
        }
        final HttpGet httpRequest = new HttpGet(mUri);
        //设置setHeader值
        httpRequest.addHeader("accessToken",token);
        
        HttpParams params = new BasicHttpParams();
        
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);// set timeout
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, DEFAULT_SOCKET_BUFFER_SIZE);
        
        HttpClient httpClient = new DefaultHttpClient(params);
        HttpResponse httpResponse = null;
		try {
	        httpResponse = httpClient.execute(httpRequest);

		} catch (ClientProtocolException e) {
            AndroidExceptionUtils.change2HttpException(e);
		} catch (IOException e) {
            AndroidExceptionUtils.change2HttpException(e);
		} catch (Exception e) {
            AndroidExceptionUtils.change2HttpException(e);
		}
        try {
            final HttpEntity mHttpEntity = httpResponse == null ? null : httpResponse.getEntity();

            if (mHttpEntity == null) {
                // No entity means a null result and no cache write.
                return result;
            }

            String tempCharset = EntityUtils.getContentCharSet(mHttpEntity);
            String charset = tempCharset == null ? "UTF-8" : tempCharset;

            try {
            	result = EntityUtils.toString(mHttpEntity, charset);
            } catch (ParseException e) {
                AndroidExceptionUtils.change2HttpException(e);
            } catch (IOException e) {
                AndroidExceptionUtils.change2HttpException(e);
            } catch (Exception e) {
            	AndroidExceptionUtils.change2HttpException(e);
            }

            if (cacheFile != null && cacheFile.exists()) { // 写入缓存文件
                InputStream inputStream = IOUtils.toInputStream(result);

                FileOutputStream output = null;
                try {
                    output = FileUtils.openOutputStream(cacheFile);
                    IOUtils.copy(inputStream, output);
                } catch (IOException e) {
                	throw new AndroidCacheException(e);
                } catch (Exception e) {
                	throw new AndroidCacheException(e);
                } finally {
                	IOUtils.closeQuietly(inputStream);
                	IOUtils.closeQuietly(output);
                }
            }
        } finally {
            if (httpRequest != null) {
                httpRequest.abort();
            }
        }

        return result;
    }

}
