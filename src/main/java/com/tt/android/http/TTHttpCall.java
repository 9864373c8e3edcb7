/*
 * Wraps one shared OkHttpClient for GET and POST requests. Each request is offered as a
 * synchronous call that returns the body text and as an asynchronous call that reports through
 * TTRequestCallBack. Asynchronous outcomes are posted to a Handler on the main looper, so
 * callbacks run on the UI thread rather than on OkHttp's dispatcher threads. POST bodies are
 * chosen by the request's ntype: form fields, multipart files or a JSON string. Synchronous GET
 * and JSON POST re-send non-successful responses through Startcallexecute until one succeeds or 50
 * seconds pass.
 */
package com.tt.android.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TTHttpCall{

	/**
	 * Content type for JSON bodies, with the charset fixed to UTF-8; both JSON post methods use
	 * it.
	 */
	public final static MediaType T_JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Content type given to every file part in the multipart upload methods.
	 */
	public final static MediaType T_FILE = MediaType.parse("application/octet-stream");
	
	
 	/**
 	 * Shared by every request method; getInstance rebuilds it if it is found null.
 	 */
 	private OkHttpClient client;
    /**
     * Bound to the main looper; the only route by which asynchronous results reach callbacks.
     */
    private Handler okHttpHandler;

    /**
     * Volatile so the unlocked first read in getInstance sees a fully constructed instance.
     */
    private volatile static TTHttpCall instance;

    /**
     * Builds the client with 50-second connect, write and read timeouts and retry on connection
     * failure, and binds the handler to the context's main looper.
     */
    public TTHttpCall(Context application){	
       	OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        client = httpBuilder
			    .connectTimeout(50, TimeUnit.SECONDS)
			    .writeTimeout(50, TimeUnit.SECONDS)
			    .readTimeout(50, TimeUnit.SECONDS)
			    .retryOnConnectionFailure(true)
			    .build();      
        okHttpHandler= new Handler(application.getMainLooper());
    }

    /** 获取单例 */
    public static TTHttpCall getInstance(Context application) {
    	// Double-checked locking: the volatile field is read once without a lock, then re-read
    	// under the class lock, so only one thread constructs the instance.
    	TTHttpCall inst = instance;
        if (inst == null) {
            synchronized (TTHttpCall.class) {
                inst = instance;
                if (inst == null) {
                        inst = new TTHttpCall(application.getApplicationContext());
                        instance = inst;
                }
            }
        }
        // Restores missing collaborators on an existing instance; this client gets the same
        // 50-second timeouts but does not call retryOnConnectionFailure.
        if(inst.client ==null||inst.okHttpHandler ==null){
        	  OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
              inst.client = httpBuilder
        			    .connectTimeout(50, TimeUnit.SECONDS)
        			    .writeTimeout(50, TimeUnit.SECONDS)
        			    .readTimeout(50, TimeUnit.SECONDS)
        			    .build();      
              inst.okHttpHandler= new Handler(application.getMainLooper());
        }
        return inst;
    }

    /**
     * 异步get请求
     * @param <T>
     * @param 请求主体
     * @param 回调接口
     * @throws IOException
     */
    public <T> Call doGetAsyn(TTHttpRequest request,final TTRequestCallBack<T> callBack) throws IOException{
    	
    	   // Only getUrl() is read from the request; GET is the builder's default method.
    	   Request mRequest=new Request.Builder()
                   .url(request.getUrl())
                   .build();	    
    	   final Call call = client.newCall(mRequest); 	    
    	   // enqueue returns at once and OkHttp runs the callback on a background thread; the
    	   // returned Call lets the caller cancel.
    	   call.enqueue(new Callback() {	    		   
    		@Override
    		public void onFailure(Call call, IOException e) {
    			
    			// Network errors and cancellation arrive here; the exception is dropped and a
    			// fixed message is posted.
    			failedCallBack("访问失败", callBack);			
    		}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				
				  if(response.isSuccessful()){
		            	// string() reads and closes the body; the unchecked cast means the
		            	// callback receives a String whatever T is declared as.
		            	String result=response.body().string();
	                	successCallBack((T) result, callBack);
		            }else{
		            	// Non-2xx responses are closed unread so the connection is released.
		            	response.close();
		            	failedCallBack("服务器错误", callBack); 
		            }
			}
		});
		   return call;	
   }
    /**
     * 同步get请求
     * @param 请求主体
     * @throws IOException
     */
    public  String doGet(TTHttpRequest request) throws IOException{    	
  	   Request mRequest=new Request.Builder()
                 .url(request.getUrl())
                 .build();	
  	  final Call call =  client.newCall(mRequest);
  	  // execute blocks the calling thread, and an IOException from the network propagates to the
  	  // caller.
  	  Response response = call.execute();
	  // The retry window starts here, after the first response has arrived, so waiting for that
	  // response does not count toward the 50 seconds.
	  final long current = System.currentTimeMillis();
  	  if (response.isSuccessful()) {
  		  return response.body().string();
  	  }else{
  		  // Example: a 500 arrives, the elapsed time is a few milliseconds and below 50000, so the
  		  // response is closed and the request is re-sent; once 50000 is reached, the error body
  		  // is returned as the result.
  		  if((System.currentTimeMillis() - current)<50000){
  			  response.close();
  			  return Startcallexecute(call, current);
  		  }else{
  			  return response.body().string(); 
  		  }
  	  }		
  }
  /**
   * Posts to the main looper so onReqSuccess runs on the UI thread; with a null callback the
   * result is discarded.
   */
  private <T> void successCallBack(final T result,final TTRequestCallBack<T> callBack){
	  okHttpHandler.post(new Runnable() {	
		@Override
		public void run() {
			if (callBack != null) {
				callBack.onReqSuccess(result);
			}
		}
	});
  }
  
  /**
   * Same threading as successCallBack, delivering only a fixed message string to onReqFailed.
   */
  private <T> void failedCallBack(final String  errorMsg,final TTRequestCallBack<T> callBack){
	  okHttpHandler.post(new Runnable() {	
		@Override
		public void run() {
			if (callBack != null) {
				callBack.onReqFailed(errorMsg);
			}	
		}
	});
  }
    /**
     * 异步post请求
     * @param <T>
     * @param 请求主体
     * @param 回调接口
     * @throws IOException
     */
   public <T> Call doPostAsyn(TTHttpRequest request,final TTRequestCallBack<T> callBack) throws IOException {
	    Call call=null;
	    // ntype picks the body encoding: 0 form fields, 1 multipart files, 2 doPostByteAsyn, 3
	    // JSON; any other value returns a null Call without sending anything.
	    switch (request.getNtype()) {
		case 0:
			 call=doPostMapAsyn(request, callBack);
			break;
		case 1:
			 call=doPostFileAsyn(request, callBack);
			break;
		case 2:
			 call=doPostByteAsyn(request, callBack);
			break;
		case 3:
			 call=doPostJsonAsyn(request, callBack);
			break;
		}	   
       return call;
    }
   public String doPost(TTHttpRequest request) throws IOException {
	    String result="";
	    // Same dispatch as doPostAsyn; an unmatched ntype returns the empty string.
	    switch (request.getNtype()) {
		case 0:
			result=doPostMap(request);
			break;
		case 1:
			result=doPostFile(request);
			break;
		case 2:
			result=doPostByte(request);
			break;
		case 3:
			result=doPostJson(request);
			break;
		}	   
       return result;
    } 
   
   /**
    * 异步post请求方法
    * @param <T>
    * @param 请求主体
    * @param 回调接口
    * @throws IOException
    */
    private <T> Call doPostMapAsyn(TTHttpRequest request,final TTRequestCallBack<T> callBack) throws IOException {
    	
    	FormBody.Builder builder = new FormBody.Builder();
    	Map<String, String> map=request.getParam_string();
    	// Each entry becomes a URL-encoded form field; String.valueOf turns a null value into the
    	// text null.
    	for(String key : map.keySet()){
    		builder.add(key, String.valueOf(map.get(key)));
    	}
    	FormBody body=builder.build();
    	
    	Request mRequest=new Request.Builder()
                        .url(request.getUrl())
                        .post(body)
                        .build();	    
    	Call call = client.newCall(mRequest);	    
    	call.enqueue(new Callback() {	    	
    		@Override
    		public void onFailure(Call call, IOException e) {
    			// Unlike the other asynchronous methods, this one prints the stack trace before
    			// posting the failure.
    			e.printStackTrace();
    			failedCallBack("访问失败", callBack);			
    		}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
	            if(response.isSuccessful()){
	            	String result=response.body().string();
                	successCallBack((T) result, callBack);
	            }else{
	            	response.close();
	            	failedCallBack("服务器错误", callBack);
	            }		
			}		
		});
		return call;
    }
    
    /**
     * 同步post请求方法
     * @param 请求主体
     * @throws IOException
     */
     private String doPostMap(TTHttpRequest request) throws IOException {
     	
     	FormBody.Builder builder = new FormBody.Builder();
     	Map<String, String> map=request.getParam_string();
     	for(String key : map.keySet()){
     		builder.add(key, String.valueOf(map.get(key)));
     	}
     	FormBody body=builder.build();
     	
     	Request mRequest=new Request.Builder()
                         .url(request.getUrl())
                         .post(body)
                         .build();		    
     	Call call = client.newCall(mRequest);		
		// No status check or retry here: the body of any response, including error responses, is
		// returned.
		return call.execute().body().string();
     }

    /**
     * 异步post请求方法(发送文件)
     * @param <T>
     * @param 请求主体
     * @param 回调接口
     * @throws IOException
     */
    private <T> Call doPostFileAsyn(TTHttpRequest request,final TTRequestCallBack<T> callBack) throws IOException {
    	
    	Map<String,File> param_file =request.getParam_file();
    	// Each key serves as both the form field name and the uploaded file name, and its File is
    	// streamed as an octet-stream part.
    	Iterator<String> it = param_file.keySet().iterator(); 
    	MultipartBody.Builder file_builder=new MultipartBody.Builder();	
    	while (it.hasNext()) { 
    	    String filename=it.next();
    	    RequestBody fileBody = RequestBody.create(T_FILE, param_file.get(filename));
    	    file_builder.addFormDataPart(filename, filename,fileBody);
    	}
    	// FORM yields multipart/form-data; an empty map leaves no parts, and
    	// MultipartBody.Builder.build then throws IllegalStateException.
    	RequestBody requestBody = file_builder.setType(MultipartBody.FORM).build();
    	
    	Request mRequest=new Request.Builder()
                 .url(request.getUrl())
                 .post(requestBody)
                 .build();
		Call call = client.newCall(mRequest);		
		call.enqueue(new Callback() {
    		@Override
    		public void onFailure(Call call, IOException e) {

    			failedCallBack("访问失败", callBack);			
    		}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {			
				 if(response.isSuccessful()){
		            	String result=response.body().string();
	                	successCallBack((T) result, callBack);
		            }else{
		            	response.close();
		            	failedCallBack("服务器错误", callBack);
		            }			
			}			
		});	
		return call;    	
    }
	
	private String doPostFile(TTHttpRequest request) throws IOException {
    	
    	Map<String,File> param_file =request.getParam_file();
    	Iterator<String> it = param_file.keySet().iterator(); 
    	MultipartBody.Builder file_builder=new MultipartBody.Builder();	
    	while (it.hasNext()) { 
    	    String filename=it.next();
    	    RequestBody fileBody = RequestBody.create(T_FILE, param_file.get(filename));
    	    file_builder.addFormDataPart(filename, filename,fileBody);
    	}
    	RequestBody requestBody = file_builder.setType(MultipartBody.FORM).build();
    	
    	Request mRequest=new Request.Builder()
                 .url(request.getUrl())
                 .post(requestBody)
                 .build();
		Call call = client.newCall(mRequest);		
		// As in doPostMap, the body is returned without checking the response status.
		return call.execute().body().string();    	
    }
	
	 /**
     * 异步post请求方法(发送二进制流)
     * @param <T>
     * @param 请求主体
     * @param 回调接口
     * @throws IOException
     */
    private <T> Call doPostByteAsyn(TTHttpRequest request,final TTRequestCallBack<T> callBack) throws IOException {
    	
		return null;    	
    }
 private String doPostByte(TTHttpRequest request) throws IOException {
    	
		return null;    	
    }
     /**
      * 异步post请求方法(json类型数据)
      * @param <T>
      * @param 请求主体
      * @param 回调接口
      * @throws IOException
      */
      private <T> Call doPostJsonAsyn(TTHttpRequest request,final TTRequestCallBack<T> callBack) throws IOException {
       
    	 // The getJson() string is encoded as UTF-8, as T_JSON specifies.
    	 RequestBody body= RequestBody.create(T_JSON, request.getJson());
      	
      	 Request mRequest=new Request.Builder()
                           .url(request.getUrl())
                           .post(body)
                           .build();		    
      	 Call call = client.newCall(mRequest);
      	
      	 call.enqueue(new Callback() {
      		@Override
      		public void onFailure(Call call, IOException e) {
      			failedCallBack("访问失败", callBack);			
      		}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
	            
	            if(response.isSuccessful()){
	            	String result=response.body().string();
                	successCallBack((T) result, callBack);
	            }else{
	            	response.close();
	            	failedCallBack("服务器错误", callBack);
	            }

			}			
  		});
  		return call;
      }
      
      private String doPostJson(TTHttpRequest request) throws IOException {
    	    
    	  RequestBody body= RequestBody.create(T_JSON, request.getJson());
          	
          Request mRequest=new Request.Builder()
                           .url(request.getUrl())
                           .post(body)
                           .build();		    
          Call call = client.newCall(mRequest);
          Response response = call.execute();
          // Same retry rule as doGet, timed from after the first response.
          final long  current = System.currentTimeMillis();
          if (response.isSuccessful()) {
      		  return response.body().string();
      	  }else{
      		  if((System.currentTimeMillis() - current) < 50000){
      			response.close();
      			return  Startcallexecute(call, current);
      		  }else {
      			return response.body().string();
      		 }
      	  }	   
    	}
      /** 重新执行请求,直到成功或自 current 起超过 50 秒 */
      private  String Startcallexecute(Call call,final long  current)throws IOException{
    	  Log.i("OKHTTP", "OKHTTP");
    	  // A fresh Call is built from the original request because an OkHttp Call can be executed
    	  // only once.
    	  Response response = client.newCall(call.request()).execute();
    	  if (response.isSuccessful()){
    		  return response.body().string();
    	  }else{
    		  // Each failed attempt recurses and adds a stack frame; current is passed unchanged,
    		  // so the 50-second bound is measured from the first response.
    		  if((System.currentTimeMillis() - current)<50000){
    			  response.close();
    			  return Startcallexecute(call, current);
    		  }else{
    			  return response.body().string();
    		  }
    	  }
      }
}
