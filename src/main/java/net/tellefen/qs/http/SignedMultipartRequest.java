/*
 * Base POST request that sends its parameters as a multipart form signed with app and user
 * identity. getBody assembles the body from optional file parts, a key, the current token and user
 * name, the JSON parameters and a fixed version field. It reads identity from the date_app_sf
 * preferences and the latest saved account, and logs a copy of the fields with the token masked.
 * getBodyContentType must report the boundary of the same MultipartEntity that getBody writes, so
 * both use one field; subclasses supply parsing and delivery.
 */
package net.tellefen.qs.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.Tmp;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public abstract class SignedMultipartRequest<T> extends Request<T> {

    /**
     * Parts are added on each getBody call and never removed, so a second call appends another
     * full set to this entity.
     */
    private MultipartEntity multipartEntity = new MultipartEntity();
    private JSONObject jsonParams;
    private Map<String, File> fileParams;
    private Map<String,ArrayList<File>>fileListParams;
    private String url;
    private Context context;
    public SignedMultipartRequest(Context context,String url, JSONObject params,Response.ErrorListener listener) {
        super(Method.POST, url, listener);
        jsonParams = params;
        this.url = url;
        this.context=context;
    }
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
        	//file form的数据将以文件的形式进行传输
            if (null != fileParams && fileParams.isEmpty() == false) {
                for (Map.Entry<String, File> file : fileParams.entrySet()) {
                    File f = file.getValue();
                    multipartEntity.addPart(file.getKey(),new FileBody(f));
                    Logger2.debugLog("这句话是什么时候调用的","/////////////1//////////");
                }
            }else if(null != fileListParams && fileListParams.isEmpty() == false) {
                for (Map.Entry<String, ArrayList<File>> file : fileListParams.entrySet()) {
                	// Every file in a list is added under the same key, so a key with three files
                	// produces three parts with that name.
                	if(file.getValue() instanceof List<?>){
                		List<File> fileresult = (List<File>)file.getValue();
                		for(File temp:fileresult){
                		    multipartEntity.addPart(file.getKey(),new FileBody(temp));
                		    Logger2.debugLog("这句话是什么时候调用的","////////////2//////////");
                		}
                	}
                }
            }
            //从名为date_app_sf的sharedPreferences文件中获取数据，若该文件不存在，则创建一个
            SharedPreferences sp = context.getSharedPreferences("date_app_sf", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            Tmp tmp = new Tmp();
            String key=null;
            // The registration request signs with the channel because no user key exists yet.
            // Every other request uses the stored user_key, or the channel when that is empty. For
            // example, platform a, client type 2, empty user_key, channel c9, version code 15 and
            // name 1.5 give a_2_c9_15_1.5.
            if(url.equals("http://server.example/user/register")){
            	Logger2.debugLog("当请求的url与注册url相同的时候","进入if语句");
            	StringBuffer sb = new StringBuffer();
            	sb.append(AppInfo.getInstance().getPlatform()).append("_").append(AppInfo.getInstance().getClientType()).append("_").append(AppInfo.getInstance().getChannel()).append("_").append(AppInfo.getInstance().getVersionCode()).append("_").append(AppInfo.getInstance().getVersionName());
            	key = sb.toString();
            	Logger2.debugLog("if里面拼接完成后的buffer语句", "" +key);
            }else{
            	StringBuffer sb = new StringBuffer();
            	//user_key为空时使用渠道号
            	String userKey = sp.getString("user_key", "");
            	userKey = CMethod.isEmptyOrZero(userKey)?AppInfo.getInstance().getChannel():userKey;
            	sb.append(AppInfo.getInstance().getPlatform()).append("_").append(AppInfo.getInstance().getClientType()).append("_").append(userKey).append("_").append(AppInfo.getInstance().getVersionCode()).append("_").append(AppInfo.getInstance().getVersionName());
            	key = sb.toString();
            }
            String userToken = sp.getString("user_token", null);
            String lastLoginedUserName = sp.getString("logined_user_name", null);
            
            // If either stored value is missing, both are taken from the latest saved account,
            // which also replaces a stored value that was present; with no account they stay as
            // read.
            if(lastLoginedUserName==null || userToken==null){
            	AccountEntity acc = AccountUtils.getLatestAccount();
            	if(acc!=null){
            		userToken = acc.getUser_token();
            		lastLoginedUserName = acc.getUser_name();
            		Logger2.debugLog("获取上个登陆账户的信息", ""+lastLoginedUserName);
            	}
            }
            
		       
            // The stored token only decides whether a token is sent. The value sent is the current
            // user's token, and nothing is sent when there is no current user.
            if(DateApplication.getCurrentUser() != null && userToken != null && !TextUtils.isEmpty(userToken)){
                  //token不为空的时候才上传   
                 String   token = DateApplication.getCurrentUser().getToken() ;
               	multipartEntity.addPart("token", new StringBody(token, Charset
                       .forName(getParamsEncoding())));
               	Logger2.debugLog("上传token信息", "token is:***");
               	tmp.token = token;
                 
               }
            //user_name不为空时才上传
            if(lastLoginedUserName != null && !TextUtils.isEmpty(lastLoginedUserName)){
            	StringBody sb = new StringBody(lastLoginedUserName, Charset.forName(getParamsEncoding()));
            	multipartEntity.addPart("user_name",sb );
            	Logger2.debugLog("上传用户名", "user_name is:" + lastLoginedUserName);
            	tmp.user_name = lastLoginedUserName;

               }
            // An empty or null params object sends no json part.
            if (null != jsonParams && jsonParams.length() > 0) {
            	//getParamsEncoding方法默认返回utf-8，方法本身可以进行重写，从而返回其他编码方式
                multipartEntity.addPart("json", new StringBody(jsonParams.toString(), Charset
                        .forName(getParamsEncoding())));
		        Logger2.debugLog("上传用户信息", "params is:" + jsonParams.toString());
		        tmp.json = jsonParams;

            }
            
            tmp.v="1";
            //v的值固定为"1"
            multipartEntity.addPart("v", new StringBody("1", Charset
                    .forName(getParamsEncoding())));
            
            // key is always sent, as is v; tmp copies each sent value only for the log below.
            multipartEntity.addPart("key", new StringBody(key, Charset
                    .forName(getParamsEncoding())));
            
            //将multipart数据写入bos
            multipartEntity.writeTo(bos);
            
            tmp.key = key;
            
            // Built after writeTo, so it only feeds the log and never changes the bytes sent; the
            // token appears as *** when present.
            JSONObject entityJSON = new JSONObject();
            entityJSON.put("json",tmp.json);
            entityJSON.put("key", tmp.key);
            entityJSON.put("token", tmp.token == null ? null : "***");
            entityJSON.put("user_name", tmp.user_name);
            entityJSON.put("v", tmp.v);
            Logger2.infoLog("地址:"+url+"的 <《《《《《完整》》》》》> 请求参数:\n"+entityJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the bytes written so far are returned, which is an empty array if the
        // failure came before writeTo.
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return multipartEntity.getContentType().getValue();
    }
    
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // These are the only headers this request sets.
        headers.put("Accept-Encoding", "gzip, deflate");
        return headers;
    }
}
