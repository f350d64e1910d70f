/*
 * Builds an index of every file below the game's external asset directory so the Unity side can
 * read it as JSON. run can execute on a separate thread, since the class is a Runnable. It reads
 * the subdirectory name from a properties asset, walks the tree recursively and sets the finished
 * flag to 1 when done. Callers poll isFinished and then call getAllFileDict. Each key, and its
 * matching value, is the file's path relative to the root.
 */
package com.cyrivik.tool;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class FileTool implements Runnable{
	private static final String SUB_ROOT = "SUBROOT";
	private Context context = null;
	/**
	 * run replaces this with getDirectory's result, so the default holds only until run executes.
	 */
	private String assetBundle = "/AssetBundle/";
	private Map<String,String> allFileDict = new HashMap<String,String>();
	private String rootPath = "";
	private int rootPathLen = 0;
	private int isFinished = 0;
	private static FileTool _instance = null;
	
	public FileTool(Context context){
		this.context = context;
	}

	@Override
	public void run() {
		Log.d("GameUpdateTool","Search File begin");
		allFileDict.clear();
		File rootFile = context.getExternalFilesDir(null);
		assetBundle = getDirectory();
		rootPath = rootFile.getAbsolutePath() + assetBundle;
		rootPathLen = rootPath.length();
		// Reset to 0 before the walk, so a repeated run reports unfinished until the new index is
		// complete.
		isFinished = 0;
		getFiles(rootPath);
		isFinished = 1;
		Log.d("GameUpdateTool","Search File end");
	}
	
	public void getFiles(String path){
		// listFiles returns null for a missing or unreadable directory, which quietly ends this
		// branch.
		File files[] = new File(path).listFiles();
		if(files == null || files.length == 0){
			return ;
		}
		for(int i=0;i<files.length; ++i){
			File file = files[i];
			if(file.isFile()){
				// Example: with rootPath "/x/ab/", the file "/x/ab/ui/a.bin" is stored as
				// "ui/a.bin".
				String shortName = file.getAbsolutePath().substring(rootPathLen);
				allFileDict.put(shortName, shortName);
			}else if(file.isDirectory() && file.getPath().indexOf("/.") == -1){
				// skip hidden directories
				getFiles(file.getPath());
			}
		}
	}
	public int isFinished(){
		return isFinished;
	}
	
	public String getAllFileDict(){
		String jsonStr = "";
		try {
			JSONObject json =new JSONObject(allFileDict);  
		    jsonStr = json.toString();
		} catch (Exception e) {
			Log.d("GameUpdateTool",e.toString());
		}
		return jsonStr;
	}
	
	public static FileTool getInstance(){
		if(_instance == null){
			_instance = new FileTool(UnityPlayer.currentActivity);		
		}
		return _instance;
	}
	public String getDirectory(){
		Properties pro = new Properties();
		AssetManager assetManager = context.getAssets();
		Log.d("GameUpdateTool","propterties start");
		try {
			InputStream in = assetManager.open("gameupdatetool.propterties");
			pro.load(in);
		} catch (Exception e) {
			Log.d("GameUpdateTool","propterties err:"+e.toString());
		}
		Log.d("GameUpdateTool","SUB_ROOT=="+pro.getProperty(SUB_ROOT));
		// Returns null when the asset cannot be read or lacks the SUBROOT key, because load errors
		// are only logged.
		return pro.getProperty(SUB_ROOT);
	}
}
