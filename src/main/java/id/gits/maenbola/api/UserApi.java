/*
 * Creates and reads registration records at the "user_registers" path through a LoopBack model
 * repository. One of the conn overloads must run first to build the adapter. The second overload
 * stores a caller-given path suffix in QUERY, and each repository built later in this class
 * inherits it until conn or the constructor resets it. create copies a fixed set of profile fields
 * plus a timestamp and publishes the new UserDao to StaticVariable.userDao.
 */
package id.gits.maenbola.api;

import android.app.Activity;
import android.util.Log;

import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.ListCallback;
import com.strongloop.android.loopback.callbacks.ObjectCallback;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.StaticVariable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserApi {
    public static String USER = "user_registers";
	public static String QUERY="";
	
    public static UserApi instance = new UserApi();

    public static UserApi getInstance() {
        if(instance == null) {
            instance = new UserApi();
        }
        return instance;
    }
    public UserApi(){
    	QUERY="";
    }
	

    RestAdapter adapter;
    UserRepository  repository;

    public void conn(Activity activity){
    	 QUERY="";
        adapter = new RestAdapter(activity, activity.getString(R.string.api_url));
        repository = adapter.createRepository(UserRepository.class);
    }
    
    
    public void conn(Activity activity,String uri){
    	QUERY=uri;
        adapter = new RestAdapter(activity, activity.getString(R.string.api_url));
        repository = adapter.createRepository(UserRepository.class);
    }
    
    public void create(UserDao dao,VoidCallback callback){
    	Map<String ,Object> fields=new HashMap<String, Object>();
    	fields.put("nickname", dao.getNickname());
        fields.put("phone", dao.getPhone());
        fields.put("email", dao.getEmail());
        fields.put("role", dao.getRole());
        // Stores the date as a string of epoch milliseconds, not as a number.
        fields.put("date", String.valueOf(new Date().getTime()));
    	UserDao userDao = repository.createObject(fields);
    	// Published before save completes, so StaticVariable.userDao holds the object even if
    	// saving fails.
    	StaticVariable.userDao=userDao;
 	   userDao.save(callback);
    }
    
    public void findQuery(ListCallback<UserDao> callback){
        // Rebuilt so the path picks up the current QUERY. The adapter must already exist from
        // conn.
        repository = adapter.createRepository(UserRepository.class);
        repository.findAll(callback);
        
    }
    public void findOne(String id,ObjectCallback<UserDao> callback){
        repository = adapter.createRepository(UserRepository.class);
        repository.findById(id,callback);
        
    }
    
    /**
     * Unlike the other readers, this reuses the repository from the last build, so its path keeps
     * the suffix that was current at that time.
     */
    public void findOne(final ListCallback<UserDao> callback){
         repository.findAll(callback);
    }
    

    public static class UserRepository extends ModelRepository<UserDao> {

        public UserRepository() {
            super(USER, USER+QUERY, UserDao.class);
            Log.d("uri", USER+QUERY);
        }
    }
}
