/*
 * Shows the bundled photo assets as a grid of square thumbnails and lets the user open, share or
 * set one as wallpaper. onCreate registers a wallpaper-changed receiver, sizes the thumbnails from
 * the display width and wires a RecyclerView to PhotoAdapter, whose view holders send taps to
 * onPhotoClick and build long-press menus. A menu item's ID carries the adapter position and its
 * group ID picks the action. The wallpaper action first needs write-storage permission, and the
 * position waits in pendingPosition until onRequestPermissionsResult resumes it. setAsWallpaper
 * then either streams the asset into WallpaperManager or copies it to the public Pictures folder
 * and offers a "set as" chooser.
 */
package com.IxviTec.motogp.MotoGPRacingWallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Displays thumbnail index of all photos

public class Gallery220168
	extends
		AndromoActivity
	implements 
		PhotoClickListener {

	/**
	 * Computed once when the class loads. It gates the wallpaper menu entry, the context-menu
	 * listener and setAsWallpaper, so all instances share the same value.
	 */
	private static boolean wallpaperEnabled = ! DeviceCheck.isWallpaperRestricted();
	
	private static boolean shareEnabled = true;
	
	/**
	 * Filled from AppSettings in onCreate only while it still holds -1.
	 */
	int displayMode = -1;  // -1 means not loaded yet
	
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	
	/**
	 * One checker shared by every instance. isLicensed always passes it the key "none".
	 */
	private static AndromoActivity.LicenseChecker licenseChecker = new AndromoActivity.LicenseChecker();
	
    private int lastPosition = -1;
 
    
    // broadcast receiver - displays Toast notification when wallpaper has been set
	private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Any ACTION_WALLPAPER_CHANGED broadcast clears the flag. The success toast therefore
			// appears once per setStream attempt, and wallpaper changes made while no attempt is
			// pending show nothing.
			if (wallpaperPending == true) {
				Toast t = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				t.show();
				wallpaperPending = false;
			}
		}
    }
    
    
	// SD Card permission handling
	int permissionAction;
	private int pendingPosition;  // thumbnail tapped and pending permission-related action
	/**
	 * Used both as the requestPermissions request code and as the value of permissionAction.
	 * onRequestPermissionsResult matches on it to resume the wallpaper action.
	 */
	private static final int REQUEST_STORAGE_PERMISSION = 2;
	
	
    // photo thumbnail grid sizing
    private int thumbSize = 0;
    private int columnCount = 0;
    /**
     * Fixed at 1, so onCreate picks a GridLayoutManager with spacing. Any other value gives a
     * single-column LinearLayoutManager with no spacing.
     */
    private int layoutMode = 1;
    
    
    // copy the photo asset to the public pictures directory and return its file URI
    private Uri saveWallpaperFile(int position, boolean action_wallpaper) {
		// An empty entry in the photo array comes back as "", and the method then returns null
		// without touching storage.
		String filePath = getPhotoFilename(position);
		if (filePath == "") {
			return null;
		}
		
		Uri source = Uri.parse(filePath);
    	if (source == null) return null;
		
		String sourceFilename = source.getLastPathSegment();
		
		// File extension
		String filenameSuffix = sourceFilename.substring(sourceFilename.lastIndexOf("."));
		String filename = "";

		// For the wallpaper action the base name becomes "wallpaper" and the source extension is
		// kept, so "bike.png" is saved as "wallpaper.png", or "wallpaper1.png" if that file
		// already exists.
		if (action_wallpaper) {
			if (sourceFilename != null && ! "".equals(sourceFilename)) {
				filenameSuffix = sourceFilename.substring(sourceFilename.lastIndexOf("."));
				filename = "wallpaper";
			} else {
				filename = "wallpaper";
				filenameSuffix = ".jpg";				
			}
		} else if (sourceFilename != null && ! "".equals(sourceFilename)) {
			filename = sourceFilename;
		} else {
			filename = "image";
			filenameSuffix = ".jpg";
		}
		
		File targetFolder = null;

		// API level 8+ (Android version 2.2+)
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			targetFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Moto GP Racing Wallpaper");
		} else {
			targetFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Moto GP Racing Wallpaper");
		}
		
		// The folder is created on the first save. If the target cannot be opened for writing, the
		// copy throws an IOException and this method returns null.
		if(!targetFolder.exists()) {
			targetFolder.mkdirs();
		}
		
		String targetPath = targetFolder.getAbsolutePath();
		
		String target = null;
		if (targetPath != null) {
			target = buildUniqueFileUri(targetPath, filename, filenameSuffix);
		}
		
		Uri targetUri = null;
		if (target != null) {
			targetUri = Uri.parse(target);
		}
		File targetFile = null;
		if (targetUri != null) {
			targetFile = new File(targetUri.getPath());			
		}
		
		if (targetFile != null) {
			try {
				// AssetManager.openFd only works for assets stored uncompressed. A compressed
				// asset makes it throw FileNotFoundException, which is handled by the catch below.
				AssetFileDescriptor sourceFileDescriptor = getResources().getAssets().openFd(filePath);
				copyAssetToFile(sourceFileDescriptor, targetFile);
				
				// send broadcast message to Media Scanner to include saved photo in photo index
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
			} catch (IOException e) {
				e.printStackTrace();
				// Deleting the partly written file keeps a truncated image from staying on storage
				// and taking a name that buildUniqueFileUri would step around next time.
				targetFile.delete();
				return null;
			}		    	
			// Reached only when the copy succeeded; a failed copy returns null above.
			return targetUri;
		}
		
		return null;
    }


    private static String buildUniqueFileUri(String path, String filename, String extension) {
		int counter = 0;
		String uniqueFilename = filename + extension;
		File file = new File(path, uniqueFilename);
		
		while (file.exists()) {
			counter++;
			uniqueFilename = filename + counter + extension;
			file = new File(path, uniqueFilename);
		}
		return "file://" + path + File.separator + uniqueFilename;
    }
    
    
	/**
	 * Copies in 8 kB chunks until read returns -1. Closing the buffered output stream flushes its
	 * last bytes, so an error while closing is rethrown and counts as a failed copy.
	 */
	private static void copyAssetToFile(AssetFileDescriptor sourceFileDescriptor, File targetFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buffer = new byte[8192]; // 8kB
			in = new BufferedInputStream(sourceFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(targetFile));
			
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	
	/**
	 * Position must be a valid index into the photo_files array. Non-empty names get the gallery's
	 * asset folder prefixed, giving a path for AssetManager.
	 */
	private String getPhotoFilename(int position) {
		// read filenames from resource array
		String[] photoList = this.getResources().getStringArray(R.array.Gallery220168_photo_files);
		String photoFilename = photoList[position];
		if (! "".equals(photoFilename)) {
			photoFilename = "Gallery220168/gallery_1043026_627311_220168/" + photoFilename;
		} else {
			return "";
		}
			
		return photoFilename;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = item.getItemId();
		if (position == RecyclerView.NO_POSITION) {
			// Menu item IDs carry the adapter position, so NO_POSITION means an item that is not
			// tied to a thumbnail and goes to the superclass.
			return super.onContextItemSelected(item);
		}

		// Group IDs match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
		// 2 is consumed and does nothing.
		switch(item.getGroupId()) {
		case 1:
			// select wallpaper action
			if (! wallpaperEnabled) return true;

			// check for permission to access SD card for storing files
			pendingPosition = position;
			// The position is saved before the permission check because a permission request
			// finishes later, in onRequestPermissionsResult, which reads pendingPosition.
			permissionAction = REQUEST_STORAGE_PERMISSION;
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// Permission has not been granted

				boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				// Here the OK button requests permission with permissionAction (2), which resumes
				// the action on grant. Cancel just closes the dialog, and the pending wallpaper is
				// never set.
				if (showRequestPermissionRationale) {
					String text = this.getString(R.string.file_save_permission_request);
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int which) {
							switch (which){
								case DialogInterface.BUTTON_POSITIVE:
									// positive button is OK
									ActivityCompat.requestPermissions(Gallery220168.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionAction);										break;
								case DialogInterface.BUTTON_NEGATIVE:
									break;
							}
						}
					};

					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
					builder.setMessage(text).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
					return true;
				} else {
					// Otherwise, directly ask for permission
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
				}
				return true;
			}
			// Permission is already held, so the wallpaper is set right away.
			setAsWallpaper(pendingPosition);
			return true;
		case 2:
			return true;
		case 3:
			// select share action
			if (! shareEnabled) return true;

			// Sharing neither copies the file nor asks for storage permission. EXTRA_STREAM is a
			// content URI made of the provider authority followed by the asset path, wrapped in a
			// chooser.
			Intent shareIntent = null;
			if (shareEnabled) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				String filename = getPhotoFilename(position);
				if (filename != "") {
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.IxviTec.motogp.MotoGPRacingWallpaper.provider.FileAssetProvider/" + filename));
					shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
				} else {
					shareIntent = null;
				}
			}
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Uses one of two paths. It either streams the asset into WallpaperManager directly, or saves
	 * a copy, finds its MediaStore URI and lets the user choose an app through ACTION_ATTACH_DATA.
	 */
	private void setAsWallpaper(int position) {
		// select set as wallpaper action
		if (! wallpaperEnabled) return;

		// use legacy wallpaper setter for older devices (< API 9, 2.3) unless alternative wallpaper support is enabled
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && ! WallpaperSupport.isEnabled()) {
			String filePath = getPhotoFilename(position);
			if (filePath == "") {
				return;
			}

			try {
				// Set before setStream so the wallpaper-changed broadcast shows the success toast.
				// It is reset on IOException so a later unrelated change shows nothing.
				wallpaperPending = true;

				AssetManager assets = getResources().getAssets();
				InputStream is = assets.open(filePath);

				WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
				try {
					wallpaperManager.setStream(is);
				} finally {
					// Closed in finally so the asset stream is released even when setStream
					// throws.
					is.close();
				}
			} catch (IOException e) {
				wallpaperPending = false;
				Toast t = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
				t.show();
			}
			return;
		}


		if (wallpaperEnabled) {
			String filePath = getPhotoFilename(position);
			if (filePath == "") {
				return;
			}

			// save wallpaper file
			Uri uri = saveWallpaperFile(position, wallpaperEnabled);
			if (uri == null) {
				Toast t = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
				t.show();
				return;
			}
			File file = new File(uri.getPath());
			String filePathName = file.getAbsolutePath();
			ContentResolver contentResolver = getContentResolver();
			// Looks for an existing MediaStore row whose DATA column equals the saved path. The
			// scan broadcast sent by saveWallpaperFile is asynchronous, so the row may not exist
			// yet.
			Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
					new String[]{filePathName}, null);
			Uri uriImg = null;
			if (cursor != null && cursor.moveToFirst()) {
				// The row ID is appended to the images base URI. For example, ID 42 gives
				// EXTERNAL_CONTENT_URI plus "/42".
				int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.MediaColumns._ID));
				Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				uriImg =  Uri.withAppendedPath(baseUri, "" + id);
			} else if (file.exists()) {
				// Android 10 and later refuse a row that names its own file (_data), so the row is
				// inserted with a copy of the photo, as insertImage does on every version.
				try {
					String inserted = MediaStore.Images.Media.insertImage(contentResolver, filePathName, file.getName(), null);
					// insertImage returns the new row's URI as a string, or null. A null leaves
					// uriImg unset and no chooser is shown.
					uriImg = inserted == null ? null : Uri.parse(inserted);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Closed after both branches so the cursor is released whether or not a row was found.
			if (cursor != null) {
				cursor.close();
			}

			if (uriImg != null) {
				// ACTION_ATTACH_DATA with an image type lets the user pick a wallpaper setter or
				// another app. The URI flags let that app read the MediaStore row.
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				String mimeType = "image/*";
				intent.setDataAndType(uriImg, mimeType);
				intent.putExtra("mimeType", mimeType);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(chooser);
				} catch (ActivityNotFoundException e) {
					if (WallpaperSupport.isFallbackEnabled()) {
						WallpaperSupport.startFallback(this);
					} else {
						try {
							if (filePath != "") {
								try {
									wallpaperPending = true;

									AssetManager assets = getResources().getAssets();
									InputStream is = assets.open(filePath);

									WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
									try {
										wallpaperManager.setStream(is);
									} finally {
										is.close();
									}
								} catch (IOException eIOException) {
									wallpaperPending = false;
									Toast t = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
									t.show();
								}
							}
						} catch (NullPointerException enpException) {
							// ignore error
						}
					}
				}
			}
		}
	}
	
	// screen action bar menu support
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
    
    @Override  
    public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set up BroadcastReceiver
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, intentFilter);
     
        // initialize display mode from settings
        if (displayMode == -1) {
        	displayMode = AppSettings.getDisplayMode(this);
        }
        initScreen();

        // present RecyclerView using grid LayoutManager
        recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay(); 

			// Start from a third of the shorter side, then round the column count up and divide
			// the width evenly. On a 1920x1080 display: min(640, 360) = 360, and 1920/360 = 5.
			// Since 5 < 5.33 the count becomes 6, and the thumbnails end up 1920/6 = 320 wide.
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbSize;
			if (columnCount < ((double)display.getWidth() / thumbSize)) {
				 columnCount = columnCount + 1;				
			}
			thumbSize = display.getWidth() / columnCount;  // scale thumbnail size to fit screen width
			
			// Item size never depends on content, so RecyclerView can skip relayout when items
			// change.
			recyclerView.setHasFixedSize(true);
			switch(layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
	
			recyclerView.setLayoutManager(layoutManager);
			// The adapter receives the final thumbnail size and this activity as its click
			// listener.
			adapter = new PhotoAdapter(this, thumbSize, this);
			
			// add spacing between grid items
			if (layoutMode == 1) {
				RecyclerView.ItemDecoration itemDecoration =
						new GridSpacingDecoration(this, 4.0f);
				recyclerView.addItemDecoration(itemDecoration);
			}
			recyclerView.setAdapter(adapter);
		} 		

		// initialize ad layout
		LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
		AdHelper.loadAds(this, adLayout);
	}
	
	
	@Override
	public void onDestroy() {
		// Pairs with registerReceiver in onCreate. Without it the activity would leak its
		// registered receiver.
		super.onDestroy();

		// clean up BroadcastReceiver
        unregisterReceiver(wallpaperReceiver);
	}
    
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
    protected void onStart() {
        super.onStart();
	}

    @Override
    protected void onStop() {
        super.onStop();
    }

	
    /**
	 * Adaptor used by RecyclerView to show photos in a parent view
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private PhotoClickListener itemClickListener;
		/**
		 * Thumbnails come from the photo_index_files array. The actions use photo_files through
		 * getPhotoFilename, and both use the same asset folder prefix.
		 */
		int photoListResId = R.array.Gallery220168_photo_index_files;
		Resources resources;
		String[] photoFiles;
		private int thumbWidth;
		
		// primary constructor is passed reference to context and directory list
		public PhotoAdapter(Context context, int thumbWidth, PhotoClickListener itemClickListener) {  // pass in the data needed to bind the view
			inflater = LayoutInflater.from(context);
			// set up photo index using a ListAdapter
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
       		photoFiles = resources.getStringArray(photoListResId);
       		this.thumbWidth = thumbWidth;
       		this.itemClickListener = itemClickListener;
        }

		// photo thumbnail cache
        private ImageCache imageCache = null;

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
			PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
			if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
        		// directory prefix for photos in assets directory
        		String url = "Gallery220168/gallery_1043026_627311_220168/" + photoFiles[i];
				
				// load thumbnails asynchronously
				ImageLoadTask task = new ImageLoadTask(photoViewHolder.thumbnail, url);
				// The tag records the URL this view is waiting for. It is cleared when the cache
				// already holds the bitmap and stays set otherwise, while the task passed to
				// getBitmap is pending.
				photoViewHolder.thumbnail.setTag(url);

				BitmapDrawable bitmapDrawable = imageCache.getBitmap(url, task);
				if (bitmapDrawable != null) {
					photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
					photoViewHolder.thumbnail.setTag(null);
				}
			}
		}
	
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			Context context = parent.getContext();
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.index_grid_entry, parent, false);
			// Each holder gets the thumbnail width from the activity so every cell is square and
			// the same size.
			return new PhotoViewHolder(v, thumbWidth, itemClickListener);
		}

		public static final class PhotoViewHolder 
			extends RecyclerView.ViewHolder 
			implements View.OnClickListener,
					   View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;
			public PhotoViewHolder(View itemView, int thumbSize, PhotoClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;

				itemView.setOnClickListener(this);
				// A long-press menu is only offered when at least one of the two shared flags
				// allows an action.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {				
					// getAdapterPosition can return NO_POSITION (-1) for an item being removed. It
					// is passed to the listener unchanged.
					int position = getAdapterPosition();
					clickListener.onPhotoClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// use adapter position for menu item ID
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
		
		@Override
		public final int getItemCount() {
			// The count comes from the thumbnail array loaded in the constructor.
			return photoFiles.length;
		}
	}
	
	
	@Override
	public final void onPhotoClick(int position) {
		// start Activity to show selected photo
		Class<?> activityClass;
		try {
			// The content activity is looked up by name. If it cannot be found, the tap does
			// nothing.
			activityClass = Class.forName("com.IxviTec.motogp.MotoGPRacingWallpaper.Gallery220168_Content");
		} catch (ClassNotFoundException e) {
			return;
		}
		
		Intent intent = new Intent(Gallery220168.this, activityClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The viewer receives the tapped position as "index_position". CLEAR_TOP reuses an
		// existing viewer instance in the task instead of stacking another.
		intent.putExtra("index_position", position); 

		ActivityLauncher.start(Gallery220168.this, intent);
	}

    @Override
    public void onBackPressed() {
   		super.onBackPressed();
	}

    
	// SD Card permission handling
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_STORAGE_PERMISSION: {
				// An empty grantResults array, which comes from an interrupted request, is treated
				// like a denial. The wallpaper is set only when the first result is a grant.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingPosition);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

    
    @Override
	protected final boolean isBackEnabled() {
		// Returns false for this screen, which is what the superclass reads through isBackEnabled.
		return false;
	}

	@Override
    public final String[] getClassNames() {
    	// Class names come from the shared activity_000_classes array resource.
    	return this.getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}
	
	@Override
	protected final String getScreenTitle() {
		return this.getString(R.string.Gallery220168_activity_title);
	}
	
	@Override
	protected final boolean isLicensed() {
	    // Delegates to the shared static checker, always with the key "none".
	    return licenseChecker.check(this, "none");
	}
	
	@Override
	protected final void setupContentView() {
		// The layout must contain R.id.recycler for the grid; onCreate skips grid setup when it is
		// absent. It must also contain R.id.contentAdLayout for ads.
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public final void initAds() {
		// After the superclass setup, ads are loaded into the same content ad layout that onCreate
		// fills.
		super.initAds();
		
		// initialize ad layout
		LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
		AdHelper.loadAds(this, adLayout);
	}
}
