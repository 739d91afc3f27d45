/*
 * Downloads a URL into a given file on an AsyncTask and reports each stage to a DownloadListener.
 * start stores the listener, output file and timestamp flag in fields that the inner DownloadTask
 * reads. The shared running flag blocks a second download until the first one finishes or is
 * cancelled. findFileByPrefix separately looks up an already saved report by its name prefix.
 */
package app.report;

import android.app.Activity;
import android.os.AsyncTask;

import app.network.DownloadResult;
import app.network.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;

public class FileDownloader{

  public AsyncTask<String, Integer, Integer> task = null;
  /**
   * Set by start and cleared in onPostExecute or onCancelled; while true, further start calls only
   * get onAlreadyRunning.
   */
  public boolean running = false;
  public boolean useTimestamp = false;
  public DownloadListener listener;
  public File outputFile;
  public Activity activity;
  
  public interface DownloadListener {
  
  public void onStart();
  
  public void onProgress(Integer progress);
  
  public void onCanceled();
  
  public void onSuccess(File file);
  
  public void onError();
  
  public void onComplete();
  
  public void onAlreadyRunning();
    
  }
  
  public FileDownloader(Activity activity){
  this.activity  = activity;
  }
  
  /**
   * Returns the first file in the reports directory whose name starts with prefix. Returns null
   * if there is no match or the directory does not exist. Which match wins depends on listFiles
   * order.
   */
  public File findFileByPrefix(String prefix){
  File dir  = new File(c.e.c.t.AppUtils.getReportsDir(activity));
  
  File match = null;
  
  if(dir.exists()){
  
  File[] files = dir.listFiles();
  
  for(int i = 0; i < files.length; i++){
  if(files[i].getName().startsWith(prefix)){
  match = files[i];
  break;
  }
  }
  }
  
  return match;
  }
  
  public void start(String url, File outputFile, boolean useTimestamp, DownloadListener downloadListener){
  listener = downloadListener;
  this.useTimestamp = useTimestamp;
  this.outputFile = outputFile;
  if(!running){
  running= true;
  this.task = new DownloadTask().execute(url);
  }else{
  downloadListener.onAlreadyRunning();
  }
  }
  
  public class DownloadTask extends AsyncTask<String, Integer, Integer> {
	public boolean cancelled = false;
	public int resultCode = 0;
	
	public int lastProgress = 0;
	
	public void onProgressUpdate(Integer... progress) {
		if(cancelled)return ;
		// Forwards a value only when it differs from the last one, so updates 40, 40, 41 reach the
		// listener as 40 then 41.
		if(lastProgress != progress[0]){
		lastProgress = progress[0];
		}else{
		return;
		}
	new StringBuilder("onProgressUpdate: ").append(progress[0]).toString();
		listener.onProgress(progress[0]);
	}

	@Override
	public Integer doInBackground(String... urls) {
		try {
			String url = urls[0];
// The user's token is joined with "&", so url must already contain a query string.
if(useTimestamp)			url = url+"&tn="+NetworkUtils.getAuthToken();
			DownloadResult res = NetworkUtils.download(url, null, new CallbackWrapper(this));
			
			try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            outputStream.write(res.data);
        }
        
		// This runs on the worker thread, unlike the other listener callbacks, which AsyncTask
		// delivers on the main thread; it is skipped once the task is cancelled.
		if(!isCancelled())			listener.onSuccess(outputFile);
			
			// 1 marks success and 2 marks any exception; onPostExecute maps 2 to onError and
			// anything else to onComplete, unless the task was cancelled.
			return 1;
		} catch (Exception e){
		e.printStackTrace();
		e.getMessage();
		return 2;
		}
	}
  
  @Override
  public void onCancelled(){
  listener.onCanceled();
  running=false;
  cancelled = true;
  }
  
  @Override
  public void onPostExecute(Integer result) {
  if (!cancelled)  {
  if(result == 2){
  listener.onError();
  }else{
  listener.onComplete();
  }
  }running=false;
}

  @Override
  public void onPreExecute(){
  listener.onStart();
  }
}

  
}
