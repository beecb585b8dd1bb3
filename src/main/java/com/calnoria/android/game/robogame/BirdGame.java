/*
 * Runs the game loop and the Android-side glue around it. Other threads hand work to the render
 * thread through queueRunnable, and render drains that queue before clearing the screen, rendering
 * the current screen, ticking the updateables and advancing the tween manager. Android UI work
 * goes the other way through runOnUiThread, using small task classes for error dialogs and the top
 * panel. switchScreen moves between the loading screen made in create and a fresh game screen.
 * saveCageData writes cage items and birds as XML to external storage while the game screen is
 * current, on dispose and before a restart.
 */
package com.calnoria.android.game.robogame;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.robogame.activity.MainActivity;
import com.calnoria.android.game.robogame.billing.BillingService;
import com.calnoria.android.game.robogame.billing.ChannelFiveBilling;
import com.calnoria.android.game.robogame.billing.ChannelTwoBilling;
import com.calnoria.android.game.robogame.toppanel.TopPanel;
import com.taldetor.android.AppLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import garteto.api.Analytics;
import garteto.animation.ActorAccessor;
import garteto.birdgame.Bird;
import garteto.birdgame.CageSpriteInfo;
import garteto.birdgame.ItemsData;
import garteto.database.AppConstants;
import garteto.ui.MessageDialogBuilder;
import garteto.ui.SpinConfirmDialog;
import garteto.game.GameContext;
import garteto.game.Preferences;
import garteto.cache.FileCache;
import garteto.network.NetworkState;
import garteto.screens.GameScreen;
import garteto.screens.LoadingScreen;
import garteto.util.FpsCounter;
import garteto.util.GameMode;
import garteto.util.Timer;
import garteto.util.Toaster;
import garteto.util.Updateable;
import garteto.xml.XmlLoader;

/**
 * Central libGDX game: owns the loading and game screens, a task queue drained on the render
 * thread, and per-frame updateables. The constructor stores itself as the instance returned by
 * getInstance.
 */
public class BirdGame extends Game
{
	public static boolean debugEnabled = true;
	public ItemsData itemsData;
	public Bitmap screenshot;
	/**
	 * Set by the constructor, so getInstance returns null until a BirdGame has been built and
	 * afterwards returns the most recently built one.
	 */
	private static BirdGame instance = null;
	public TweenManager engine;
	private GameScreen gameScreen;
	public TopPanel topPanel;
	private LoadingScreen loadingScreen;
	private final FpsCounter fpsTracker = new FpsCounter(5, "birdland fps");
	
	/**
	 * Tasks for the render thread, guarded by synchronizing on the list itself in both
	 * queueRunnable and render.
	 */
	private ArrayList pendingTasks = new ArrayList();
	/**
	 * Objects given the frame delta after the screen renders; an entry added twice is updated once
	 * per copy.
	 */
	private ArrayList updateables = new ArrayList();
	
	public MainActivity mainActivity;
	public Activity activity;
	
	public BillingService billingService;
	
	public boolean paused = false;
	
	/**
	 * Number of consecutive low frame-rate timer ticks tolerated before the dialog chain starts;
	 * FpsListener doubles it each time it fires that chain.
	 */
	int fpsThreshold = 30;
	
	public static BirdGame getInstance()
	{
		return instance;
	}
	
	public BirdGame(MainActivity mainActivity)
	{
		super();
		this.mainActivity = mainActivity;
		this.activity = this.mainActivity;
		instance = this;
		
		// fpsMonitor is declared further down, but as a field initializer it is already built when
		// this body runs.
		if(Preferences.getInstance().getAnimQuality(1) ==1)
			addUpdateable(fpsMonitor);
		
		Tween.setWaypointsLimit(5);
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		
		engine = new TweenManager();
	}

	private final int frameLimit = 10;
	/**
	 * Consecutive FpsListener ticks that saw under 10 frames per second; any tick at or above 10
	 * resets it to 0.
	 */
	int lowFpsFrames = 0;
	
	@Override
	public void create() {
		// Built here, where Gdx.graphics gives the surface size; until then loadingScreen is null
		// and setLoadingFlag ignores its argument.
		loadingScreen = new LoadingScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.setScreen(loadingScreen);
	}	
	
	@Override
	public void pause() {
		super.pause();
	}	
	
	@Override
	public void resume() {
		super.resume();
	}
	
	@Override
	public void resize(int width, int height) {
		AppLogger.log("birdgame resize");
		super.resize(width, height);
	}
	
	@Override
	public void render() { 
		// While paused is set the whole frame is skipped, queued tasks included.
		if(paused || BirdGame.getInstance() == null)
			return;
		// Starts at -1, so the first rendered frame counts as 0.
		frameCount++;
		// Tasks run in queue order while the lock is held: another thread calling queueRunnable
		// waits for the drain to finish, while a task that queues another on this thread re-enters
		// the lock and the new task runs in this same loop.
		synchronized (pendingTasks) {
			while(pendingTasks.size() != 0)
			{
				Runnable task = (Runnable) pendingTasks.remove(0);	
				if(task != null) task.run();
			}
		}
			
		Gdx.graphics.getGLCommon().glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		final float deltaTime = Gdx.graphics.getDeltaTime();
		
		fpsTracker.update(deltaTime);
		
		getScreen().render(deltaTime);	
		
		// size is read on every pass, so an updateable added during an update is also updated this
		// frame.
		for(int index = 0; index < updateables.size(); index++)
		{
			Updateable updateable = (Updateable)updateables.get(index);
			updateable.update(deltaTime);
		}
			
		engine.update(deltaTime);
	}
	
	public void switchScreen(int index)
	{
		// The hide is posted before any show below, so with index 2 the panel ends up visible and
		// collapsed.
		if(topPanel != null)
			runOnUiThread( new HideTopPanelTask(this));

		// Index 1 keeps the loading screen if it is already current; index 2 always builds a new
		// GameScreen; any other value only hides the panel.
		if (index == 1){
			
			if(!(getScreen() instanceof LoadingScreen)){
				setScreen(loadingScreen);
			}
			
		} else if (index == 2){
			gameScreen = new GameScreen();
			setScreen(gameScreen);

			runOnUiThread( new ShowTopPanelTask(this));
			
			// Billing is chosen by channel id; ids other than 2 and 5 leave billingService as it
			// was.
			if(MainActivity.channelId.equals("2"))
			{
				 billingService = new ChannelTwoBilling(this);
			}
			else if(MainActivity.channelId.equals("5"))
			{
				 billingService = new ChannelFiveBilling(this);
			}
		} 
	}
	
	/**
	 * Fires FpsListener, which updates lowFpsFrames and fpsThreshold; it only ticks if the
	 * constructor registered it with addUpdateable.
	 */
	private Timer fpsMonitor = new Timer(5.0F, true, new FpsListener(this));
	private MessageDialogBuilder errorDialog = null;
	private SpinConfirmDialog serverErrorDialog = null;
	public long frameCount = -1;
	
	/**
	 * Callable from any thread; the task runs on the render thread at the start of the next frame
	 * that is not paused.
	 */
	public void queueRunnable(Runnable task)
	{
		synchronized (pendingTasks) {
			pendingTasks.add(task);		
		}
	}

	public void runOnUiThread( Runnable task)
	{
		mainActivity.runOnUiThread(task);
	}
	
	/**
	 * A duplicate is only logged and still added, so it is updated twice per frame;
	 * removeUpdateable removes one copy per call.
	 */
	public void addUpdateable(final Updateable updateable)
	{
		if(updateables.contains(updateable))
		{
			AppLogger.warn("updateable contains " + updateable + " updateble");
		}
		
		updateables.add(updateable);
	}
	
	public boolean removeUpdateable(final Updateable updateable)
	{
		// Returns false when the updateable was not registered.
		return updateables.remove(updateable);
	}

	/**
	 * loadingScreen stays null until create runs, so an earlier flag is dropped.
	 */
	public void setLoadingFlag(boolean loading) {
		if(loadingScreen != null)
			loadingScreen.loading = loading;
	}
	
	/**
	 * Defers setLoadingFlag so the loading screen's field is written on the same thread that
	 * renders it.
	 */
	public void postScreenFlag(final boolean b) {
		queueRunnable(new ApplyFlagTask(this, b));
	}
	
	public void showErrorOnUi(final int code, final String log, final boolean postToUiThread)
	{
		// Pass true from threads other than the Android UI thread, so the dialog is built there by
		// ErrorDialogTask.
		if(postToUiThread)
			runOnUiThread( new ErrorDialogTask(this, code, log));
		else
			showError(code, log);
	}
	
	public void showError(int code, String log)
	{
		// While an error dialog is showing, later errors are dropped, analytics report included.
		if(errorDialog == null || !errorDialog.isShowing())
		{
			try {
				errorDialog = Toaster.createDialog(activity, code);
				errorDialog.show();
				// Only a non-empty log is reported.
				if(log != null && !log.equals(""))
					Analytics.reportException(log, BirdGame.getInstance().activity);
			} catch (Exception e) {
				// Any failure building or showing the dialog ends the process.
				System.exit(0);
			}
		}
	}
	
	public void showServerError(int code)
	{
		AppLogger.log("showServerErrorDialog , statusCode: " + code );
		
		// One server-error dialog is created lazily and reused, and is not shown again while it is
		// already showing.
		if(serverErrorDialog == null)
			serverErrorDialog = new SpinConfirmDialog(mainActivity);
		
		try {
			if(!serverErrorDialog.isShowing())
				serverErrorDialog.show();
		} catch (Exception e) {
			System.exit(0);
		}
	}	
	
	public void dismissDialog()
	{
		// Errors are swallowed, including the NullPointerException raised when no error dialog has
		// been created yet.
		try {
			errorDialog.dismiss();
		}
		catch (Exception e) {
			
		}
	}
	
	
	public boolean isConnected()
	{
		// Returns false before any BirdGame exists.
		return getInstance() != null ?NetworkState.isConnected(getInstance().activity):false;
	}
	
	public void handleConnectionChange(boolean isConnected)
	{
		// The branch follows the live network state; the argument only decides, when connected,
		// whether the server-error dialog is shown with code -1 before the error dialog is
		// dismissed.
		if(NetworkState.isConnected(getInstance().activity))
	    {
	   		AppLogger.log("NetworkConnectivityListener", new Object[]{"state connected"});
	   		if(isConnected)
	   		{
	   			showServerError(-1);
	   			dismissDialog();
	   		}
	   		else
	   		{
	   			dismissDialog();
	   		}
	    }
	    else
	    {
	   			try {
	   				if(errorDialog == null || !errorDialog.isShowing()){
	   					// While disconnected, the dialog for code 4 is shown unless an error
	   					// dialog is already up; a failure here ends the process.
	   					errorDialog = Toaster.createDialog(activity, 4);
	   					errorDialog.show();
	   				}
	   			} catch (Exception e) {
	   				System.exit(0);
	   			}
	   	
	    }		
	}
	
	public TopPanel createTopPanel()
	{
		// Called by ShowTopPanelTask on the UI thread; the panel view is added over the existing
		// content at its wrapped size.
		TopPanel panel = new TopPanel(this.mainActivity);
		ViewGroup views = panel.getView();
		views.setDrawingCacheEnabled(true);
		mainActivity.addContentView(views, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		
		return panel;
	}
	
	// Schedules a relaunch of the activity, saves state and kills the process.
	public final void restart()
	{
		// The relaunch reuses a copy of the launching intent and is scheduled 2500 ms ahead, so
		// the alarm is already set when the process is killed below.
		PendingIntent relaunch = PendingIntent.getActivity(mainActivity.getBaseContext(), 0, new Intent(mainActivity.getIntent()),
				PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 2500L, relaunch);
		// State is saved before killProcess because nothing after that call runs.
		Preferences.getInstance().saveUserState();
		saveCageData();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void dispose() {
		// Cage data is written before the superclass disposal runs.
		saveCageData();
		super.dispose();
	}

	/**
	 * Writes only while the game screen is current. If storage is not writable or opening fails,
	 * fstream stays null and the first write throws into the outer catch, so nothing is written.
	 */
	public void saveCageData(){
		
		Screen scr = this.getScreen();
		// Only the game screen's state is saved; from the loading screen this returns without
		// touching the file.
		if(scr != gameScreen) return;
		
		FileWriter fstream = null;
		try{
			
			    // Pending AppConstants writes are flushed before the cage file is written.
			    if(AppConstants.getInstance().hasPendingWrites())
			    	AppConstants.getInstance().flush(1);
	    		

			try {

			    File root = Environment.getExternalStorageDirectory();

			    if (root.canWrite()){

			    	// Opening a FileWriter truncates the existing file, so a save that fails
			    	// midway leaves a partial XML document.
			    	File cageFile = new File(root, "/Android/data/com.calnoria.bobots/.cache/cage_data.xml");

				    if(!cageFile.exists())
				    	cageFile.createNewFile();

				    fstream = new FileWriter(cageFile);

			    }

			   
				
			 }catch(IOException e){

			
	    	}

			// typeMap gives each color its index in birdDenList, numbered in order of first
			// appearance.
			HashMap<Integer,Integer> typeMap = new HashMap<Integer,Integer>();
	    	int	typeCounter = 0;
	    	
	    	ArrayList birdDenList = null;
	    	try
	    	{
	    		birdDenList = new ArrayList();
	    	}
	    	catch(ClassCastException e)
	    	{
	    		e.printStackTrace();
	    	}
	    	
			    final ArrayList birds = GameContext.getInstance().getCage().birds;
	    	
				fstream.write("<info>");
				fstream.write("<path image=\"" + GameMode.imagePath + "\" xml=\"" + GameMode.xmlPath + "\" />");

					fstream.write("<themes>");
					fstream.write("<theme path=\"" + GameContext.getInstance().getCage().themeFile + "\" embed=\"" + GameContext.getInstance().getCage().themeEmbedded + "\"/>");
					fstream.write("</themes>");

					fstream.write("<items>");
						Iterator itemsIterator = GameContext.getInstance().getCage().items.iterator();
						CageSpriteInfo tableItem = null;
						ArrayList feeders = new ArrayList();
						ArrayList sticks = new ArrayList();
						while(itemsIterator.hasNext())
						{
							CageSpriteInfo item = (CageSpriteInfo)itemsIterator.next();
							// Standable category-4 items become sticks, feed items of category 4
							// become feeders, and any other feed item becomes the table item, the
							// last one found winning; all other items are not written.
							if(item.isStandable && item.category == 4)
							{
								sticks.add(item);
								
							}
							else if (item.isFeed)
							{
								if(item.category == 4)
									feeders.add(item);
								else
									tableItem = item;
							}
						}
		    				
						// Three stick entries by default, four when at least four sticks exist.
						int stickCount = 3;
						
						if(sticks.size() >= 4)
							stickCount = 4;
						
						// Cycles through the sticks until stickCount entries are written.
						int currentCount = 0;
						// Example: with two sticks and stickCount 3, the entries are stick 1 left
						// y=150, stick 2 right y=300, then the iterator restarts and stick 1 goes
						// out again left y=450. With no sticks nothing is written.
						itemsIterator = sticks.iterator();
						while(itemsIterator.hasNext() && currentCount < stickCount)
						{
							currentCount++;
							CageSpriteInfo item = (CageSpriteInfo)itemsIterator.next();
							fstream.write(
									"<item type=\"stick\" " +
											"isanimated=\""+ item.isAnimated+"\" " +
											"isfeed=\""+item.isFeed+"\" " +
											"isstandable=\""+item.isStandable+"\" " +
											"packId=\""+ item.packId+"\" " +
											"itemId=\""+item.itemId+"\" " +
											"side=\""+ (currentCount % 2 == 0 ? "right" : "left") +"\" " +
											"y=\""+(currentCount * 150)+"\"  " +
									"/>"
								);
							
							
							if(!itemsIterator.hasNext() && currentCount < stickCount)
								itemsIterator = sticks.iterator();
						}
		    				
						// Feeders are written only when there are exactly one or two: the first
						// goes left at y=300, a second right at y=450, and three or more are all
						// skipped.
						if(feeders.size() == 1)
						{
							fstream.write(
									"<item type=\"feeder\" " +
											"isanimated=\""+ ((CageSpriteInfo)feeders.get(0)).isAnimated+"\" " +
											"isfeed=\""+((CageSpriteInfo)feeders.get(0)).isFeed+"\" " +
											"isstandable=\""+((CageSpriteInfo)feeders.get(0)).isStandable+"\" " +
											"packId=\""+ ((CageSpriteInfo)feeders.get(0)).packId+"\" " +
											"itemId=\""+((CageSpriteInfo)feeders.get(0)).itemId+"\" " +
											"side=\"left\" " +
											"y=\"300\"  " +
									"/>"
								);
						}
						else if(feeders.size() == 2)
						{
							fstream.write(
									"<item type=\"feeder\" " +
											"isanimated=\""+ ((CageSpriteInfo)feeders.get(0)).isAnimated+"\" " +
											"isfeed=\""+((CageSpriteInfo)feeders.get(0)).isFeed+"\" " +
											"isstandable=\""+((CageSpriteInfo)feeders.get(0)).isStandable+"\" " +
											"packId=\""+ ((CageSpriteInfo)feeders.get(0)).packId+"\" " +
											"itemId=\""+((CageSpriteInfo)feeders.get(0)).itemId+"\" " +
											"side=\"left\" " +
											"y=\"300\" " +
									"/>"
								);
							
							fstream.write(
									"<item type=\"feeder\" " +
											"isanimated=\""+ ((CageSpriteInfo)feeders.get(1)).isAnimated+"\" " +
											"isfeed=\""+((CageSpriteInfo)feeders.get(1)).isFeed+"\" " +
											"isstandable=\""+((CageSpriteInfo)feeders.get(1)).isStandable+"\" " +
											"packId=\""+ ((CageSpriteInfo)feeders.get(1)).packId+"\" " +
											"itemId=\""+((CageSpriteInfo)feeders.get(1)).itemId+"\" " +
											"side=\"right\" " +
											"y=\"450\" " +
									"/>"
								);
						}
						
						if(tableItem != null)
						{
							fstream.write(
								"<item type=\"feeder\" " +
										"isanimated=\""+ tableItem.isAnimated+"\" " +
										"isfeed=\""+tableItem.isFeed+"\" " +
										"isstandable=\""+tableItem.isStandable+"\" " +
										"packId=\""+tableItem.packId+"\" " +
										"itemId=\""+ tableItem.itemId +"\" " +
										"side=\"bottom\" " +
										" y=\"0\"" +
								"/>"
							);
							
						}

						// This entry is written on every save, whatever the cage holds.
						fstream.write("<item type=\"other\" "+ 
								" isanimated=\"true\"" +
								" isfeed=\"false\"" +
								" isstandable=\"true\""+
								" packId=\"1\""+
								" itemId=\"243\""+
								" y=\"0\""+
								" side=\"right\""+
								" standable=\"true\""+
								"/>");
						
					fstream.write("</items>");
					
					fstream.write("<birds>");
					Log.i("writing", "<birds>");
					
		    		// These defaults apply only when the config chain is missing.
		    		int maxBirds = 10;
		    		int maxBirdTypes = 7;
		    		if(GameContext.getInstance() != null && GameContext.getInstance().config != null && GameContext.getInstance().config.config != null)
		    		{
		    			maxBirds = GameContext.getInstance().config.config.maxBirds;
		    			maxBirdTypes = GameContext.getInstance().config.config.maxBirdTypes;
		    		}
					
					// Groups birds by color, then writes them round-robin across the groups.
					Iterator it = birds.iterator(); 
		    		int totalSize = 0;
		    		// Only the first maxBirdTypes distinct colors get a group, and birds of other
		    		// colors are skipped in the next pass. A non-numeric colors value throws
		    		// NumberFormatException, which ends the save in the outer catch.
		    		while(it.hasNext() && typeMap.size() < maxBirdTypes){
		    			
		    			Bird bird = (Bird)it.next();
		    			
		    			int color = Integer.parseInt(bird.colors);
		    			
		    			if(!typeMap.containsKey(color)){
		    				typeMap.put(new Integer(color), typeCounter++);
		    				birdDenList.add(new ArrayList());
		    			}
		    		}
		    		
		    		it = birds.iterator();
		    		
    				while(it.hasNext()){
    					
        				Bird bird = (Bird)it.next();
        				int color = Integer.parseInt(bird.colors);
        				if(typeMap.containsKey(color)){
							ArrayList al = (ArrayList)birdDenList.get(typeMap.get(color));
							al.add(bird);
							totalSize++;
        				}
    				}
    				
    				int index = 0;
    				int size = 0;
    				
    				// Example: birds colored A, A, B with maxBirds 10 give groups A=[a1, a2] and
    				// B=[b1], written as a1, b1, a2. Empty groups are skipped by advancing index,
    				// and at most maxBirds birds are written.
    				while(size < totalSize && size < maxBirds){
    					
    					if(index == typeMap.size())
    						index = 0;
    					
    					if( ((ArrayList)birdDenList.get(index)).size() == 0){
    						index++;
    						continue;
    					}
    					
    					Bird bird = (Bird)((ArrayList)birdDenList.get(index)).remove(0);
		    			
		    			fstream.write("<bird "+
		    					"color=\""+ bird.colors + "\" "+
		    					"specie=\""+ bird.species + "\" "+
		    					"age=\""+ bird.age + "\" "+
		    					"ageChangeTimeSeconds=\"128" +"\" "+
		    					"happy=\""+ bird.happiness + "\" "+
		    					"dirty=\""+ bird.dirty +"\" "+
		    					"hunger=\""+ bird.fullness +"\" "+
		    					"embed=\"" + bird.fromEmbed +"\""+
		    					"/>");
		    			
		    			size++;
		    			index++;
		    		}
					
					fstream.write("</birds>");
				
					fstream.write("</info>");

			fstream.flush();
			fstream.close();
			
		}catch(Exception e){

	    	e.printStackTrace();
	    	// A save that fails midway still closes the file it opened.
	    	if(fstream != null)
	    		try{ fstream.close(); }catch(IOException closeFailure){}

		}
	}
	
	public ItemsData loadItemsData() {

		Files.FileType type;
		String path ="";
		XmlLoader loader = null;

		loader = new XmlLoader();	

		// config.config is read without null checks here, so the config must be loaded first. A
		// version of 0 or less always uses the bundled internal file.
		int version = GameContext.getInstance().config.config.itemsDataVersion;

		type = Files.FileType.Internal;
		path = GameMode.basePath + "items/items_data.xml";

		if(version > 0){
			type = Files.FileType.External;
			boolean fileExists = false;
			try{
				fileExists = new File("/Android/data/com.calnoria.bobots/.cache/items/items_data.xml").exists();
			}catch(Exception e){}

			// Example: config version 3 with a stored version of 2 copies the update file into the
			// cache and stores 3; the next call finds 3 >= 3 and an existing cached file, and
			// skips the copy.
			if(Preferences.getInstance().getItemsDataVersion() >= version && fileExists)
				path = "/Android/data/com.calnoria.bobots/.cache/items/items_data.xml";
			else{

				try {
					FileCache.copy(GameMode.updatesPath + "items/items_data.xml", "/Android/data/com.calnoria.bobots/.cache/items/items_data.xml");
					Preferences.getInstance().setItemsDataVersion(version);
					path = "/Android/data/com.calnoria.bobots/.cache/items/items_data.xml";
				}
				catch (Exception e) {
					// A failed copy deletes the partial cache file and resets the stored version
					// so the copy is retried next time, then falls back to the internal file.
					e.printStackTrace();
					FileCache.delete("/Android/data/com.calnoria.bobots/.cache/items/items_data.xml");
					Preferences.getInstance().setItemsDataVersion(0);
					path = GameMode.basePath + "items/items_data.xml";
					type = Files.FileType.Internal;
				}
			}
		}
		
		ItemsData base = new ItemsData();
		try {
			loader.loadFrom(path, base, type);
		} catch (Exception e1) {
			e1.printStackTrace();
			Analytics.reportException(Toaster.describe(e1) + " itemsDataPath: " + path + " fileType: " + type + " " , BirdGame.getInstance().activity);
			// On a parse failure the stored version is reset, the cached file is deleted and null
			// is returned; the error dialog for code 3 is queued only if a cached file was
			// actually deleted.
			Preferences.getInstance().setItemsDataVersion(0);
			if(FileCache.delete("/Android/data/com.calnoria.bobots/.cache/items/items_data.xml"))
				BirdGame.getInstance().showErrorOnUi(3, Toaster.describe(e1), true);
			base = null;
		}

		return base;
	}		
}
