/*
 * Plays Song entries as raw audio resources, starting from the list and index passed in the
 * launching intent under "data" and "id". The transport buttons, repeat-one and end-of-track
 * handling all move the shared currentIndex and call playCurrent, which reloads one MediaPlayer,
 * while a Handler loop pushes the play position to the seek bar each second. The set button walks
 * a permission chain before alertRingtone saves or applies the sound: storage write access first
 * (request code 1), then the system-settings write right (request code 100). Share copies the
 * current track to private storage and sends it, and banner and interstitial ads load on create.
 */
package com.lorriro.artiaudio;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The player is created lazily: onCreate leaves it null, and the first play tap builds it through
 * preparePlayer(true).
 */
public class PlayScreen extends BaseActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener{
	
	private TextView titletv;
	/**
	 * playlauncher's icon doubles as the play state: pod_pause while playing, pod_play otherwise.
	 */
	private ImageView playlauncher, previousButton;
	private FloatingActionButton repeat;
	private SeekBar seekBar;
	private MediaPlayer mediaPlayer;
	/**
	 * Filled once in onCreate from the intent; every index-based method assumes it is non-null and
	 * non-empty.
	 */
	private ArrayList<Song> songs;
	/**
	 * currentIndex selects the track for playback, share and set. selectedOption keeps the last
	 * set-dialog choice so onActivityResult can apply it after the write-settings screen returns.
	 */
	private int currentIndex, selectedOption;

	/**
	 * When true, onCompletion replays the current track instead of advancing.
	 */
	private boolean repeatOne = false;

	/**
	 * Re-posts itself through updateProgress, so one post starts a once-per-second loop that lasts
	 * until onDestroy removes it.
	 */
	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			updateProgress();
		}
	};

    /**
     * Created on the thread that builds the activity, so progressUpdater runs on the UI thread,
     * where the seek bar may be touched.
     */
    private final Handler handler = new Handler();
	/**
	 * Empty until initDir runs in onCreate; saveRaw builds its target path from it.
	 */
	private String ringtoneDir = "";



	/**
	 * Assigned in loadAds, which onCreate calls, so onBackPressed uses it without a null check.
	 */
	private PublisherInterstitialAd interstitialAd;



	/**
	 * Checks storage write access only; the system-settings write right is checked separately with
	 * Settings.System.canWrite.
	 */
	private boolean hasAccess(){
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Copies the raw resource named file_name into ringtoneDir. An existing copy is left as it is
	 * and not overwritten. Returns false when the copy could not be made, so alertRingtone shows
	 * a failure toast instead of its success one. Both streams are closed on every path.
	 */
	private boolean saveRaw(String file_name) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File f = new File(ringtoneDir);
			// The mkdirs result is ignored: if the folder cannot be made, the FileOutputStream
			// below throws and the method returns false.
			f.mkdirs();

			in = getResources().openRawResource(getResources()
					.getIdentifier(file_name,
							"raw", getPackageName()));
			// For file_name "rama" the copy is named GaneshRingtones_rama, with no extension
			// added.
			File file = new File(ringtoneDir + File.separator + "GaneshRingtones_" + file_name);

			// Create OutputStream for destination file
			if (!file.exists()) {
				out = new FileOutputStream(file);
				// Transfer bytes from in to out
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				// The closes in finally run again after these; closing an already closed stream
				// has no effect.
				in.close();
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the whole stream to filesDir/temp/tone.mp3 and returns a content Uri for it through
	 * FileProvider. Copy errors are swallowed, so a Uri is returned even if the file was not fully
	 * written. The authority, package name plus ".fileprovider", must match a declared
	 * FileProvider whose paths cover this folder, or getUriForFile throws
	 * IllegalArgumentException.
	 */
	private Uri downloadFile(Context mContext, InputStream is) {
		final String fileName = "tone.mp3";
		File mDirectory = mContext.getFilesDir();
		File mFolder = new File(mDirectory, "temp");
		if (!mFolder.isDirectory())
			mFolder.mkdir();
		File file = new File(mFolder.getAbsolutePath(), fileName);
		try {
			// FileOutputStream truncates, so each share replaces the previous temporary copy.
			OutputStream output = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int read;
				while ((read = is.read(buffer, 0, 1024)) != -1) {
					output.write(buffer, 0, read);
				}
				is.close();
				output.close();
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
		return FileProvider.getUriForFile(this,
				getPackageName() + ".fileprovider", file);
	}

	/**
	 * Toggles repeat-one and swaps the floating button's icon to match; the flag is read only in
	 * the completion listener that preparePlayer sets.
	 */
	private void repeat() {
		if(repeatOne){
			repeatOne = false;
			repeat.setImageResource(R.drawable.ic_repeat_black_24dp);
		}else{
			repeatOne = true;
			repeat.setImageResource(R.drawable.ic_repeat_one_black_24dp);
		}
	}

	/**
	 * Builds <external storage>/<app_name>/ringtones as saveRaw's target; no folder is created
	 * here.
	 */
	private void initDir() {
		ringtoneDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ getString(R.string.app_name)
				+ File.separator + "ringtones";
	}

	/**
	 * All three transport buttons route to this activity's onClick, which switches on the view id.
	 */
	private void initViews(){
		playlauncher = findViewById(R.id.btn_pause_play);
		playlauncher.setOnClickListener(this);
		
		previousButton = findViewById(R.id.btn_previous);
		previousButton.setOnClickListener(this);

		ImageView nextButton = findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
	}


	/**
	 * Used from the set dialog. When a rationale is due it only shows a toast and requests
	 * nothing; otherwise it requests storage write access with request code 1, answered in
	 * onRequestPermissionsResult.
	 */
	private void checkPermission() {
        if (ActivityCompat
                .shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast toast = Toast.makeText(this,
                    "Write External Storage permission allows us to do set ringtone. Please allow this permission in App Settings.", Toast.LENGTH_LONG);
            toast.show();
        } else{
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
	}

	/**
	 * Uses the same request code 1 as checkPermission, but when a rationale is due it offers the
	 * app settings screen instead of a toast.
	 */
	private void checkAccess(){
		if (ActivityCompat
				.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			alertMAccessSetting();
		} else {
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					1);
		}
	}

	/**
	 * type is the set-dialog position: 0 ringtone, 1 notification, 2 alarm, 3 download to
	 * ringtoneDir. Any other value returns with no toast, so the entries of R.array.array must
	 * stay in that order.
	 */
	private void alertRingtone(int type, String file_name) {
		// The toast starts empty and takes its text from whichever branch runs.
		Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		if (type == 3) {
			toast.setText(saveRaw(file_name) ? "Download successfully." : "Download failed.");
			toast.show();
			return;
		}
		RingtoneSetter setter = new RingtoneSetter(this);
		if (type == 0) {
			setter.setRingtone(file_name);
			toast.setText(R.string.ringtone_set);
		} else if (type == 1) {
			setter.setNotification(file_name);
			toast.setText(R.string.notification_set);
		} else if (type == 2) {
			setter.setAlarm(file_name);
			toast.setText(R.string.alarm_set);
		} else {
			return;
		}
		toast.show();
	}

	/**
	 * Copies the current track's raw resource to the temporary file and sends it with ACTION_SEND
	 * as an audio stream, plus a text and a subject naming the app. The chooser opens only if some
	 * activity can handle the intent; otherwise a toast says none can.
	 */
	private void share() {
		int resId = getResources().getIdentifier(songs.get(currentIndex).getFileName(),
                "raw", getPackageName());
		InputStream is = getResources().openRawResource(resId);
		Uri uri = downloadFile(this, is);
		final String appName = getResources().getString(R.string.app_name);
		final String packageName = getPackageName();
		try {
			String shareString = "Android App :"
					+ appName
					+ " Simple to use and Easy to Navigate.\n"
					+ "Click on the following link to download this app"
					+ "\n https://play.google.com/store/apps/details?id="
					+ packageName;
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.setType("audio/*");
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share via android "
					+ appName + "app.");
			PackageManager packageManager = getPackageManager();
			List<ResolveInfo> resolveInfos = packageManager
					.queryIntentActivities(shareIntent, 0);
			if (resolveInfos.size() > 0) {
				startActivity(Intent.createChooser(shareIntent,
						songs.get(currentIndex).getTitle()));
			} else {
				Toast.makeText(getApplicationContext(),
						"No apps can perform this operation",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request code 100 brings the result back to onActivityResult, which re-checks canWrite and
	 * applies selectedOption.
	 */
	private void showWriteSettingPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Permission Required");
		builder.setMessage("Enable modify system settings permission "
				+ " for \"" + getResources().getString(R.string.app_name)
				+ "\" app");
		builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                                    int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:"
                                + getPackageName()));
                        startActivityForResult(intent, 100);
                    }
                });
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Opens the app details settings with startActivity, not for a result, so after granting the
	 * user has to tap set again.
	 */
	private void alertMAccessSetting() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Permission Required");
		builder.setMessage("Write External Storage permission required to do set ringtone."
				+ "Please allow this permission in App Settings.");
		builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                                    int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * With false it does nothing, which is how onCreate leaves the player null until the first
	 * play tap. With true it releases any old player, builds a new one with the completion
	 * listener, then loads and starts the current track.
	 */
	private void preparePlayer(boolean playWhenReady){
		if(playWhenReady){
			if(mediaPlayer != null){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			// Previous is enabled whenever the list is non-empty; onClick still ignores it at
			// index 0.
			previousButton.setClickable(songs.size() != 0);
			previousButton.setEnabled(songs.size() != 0);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // next becomes the playWhenReady flag for the following load, so wrapping to
                    // the start stops playback.
                    boolean next = true;
                    if (repeatOne) {
                        playCurrent(true);
                        return;
                    }
                    // Example with 19 songs: finishing index 17 moves to 18 and plays; finishing
                    // index 18 wraps to 0 and loads it paused.
                    if (songs != null && !songs.isEmpty() && currentIndex < songs.size() - 1) {
                        currentIndex++;
                    } else {
                        next = false;
                        currentIndex = 0;
                    }
                    playCurrent(next);
                }
            });
			playCurrent(playWhenReady);
		}
	}
	
	/**
	 * On Android M and later, both storage write access and WRITE_SETTINGS must be granted before
	 * alertRingtone runs. Each missing one is requested and the tap is dropped. selectedOption is
	 * stored first, so that coming back from the write-settings screen applies the chosen item.
	 */
	public void showSetDialog(int index){
		Song s = songs.get(index);
		String name = "\"" + s.getTitle().toUpperCase() + "\"";
		final String fileName = s.getFileName();

		AlertDialog.Builder builder = new AlertDialog.Builder(PlayScreen.this);
		builder.setTitle(getResources().getString(R.string.set) + " " +name + " " + getResources().getString(R.string.sound)+" "+getResources().getString(R.string.as));
		builder.setItems(R.array.array, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				selectedOption = which;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (!hasAccess()) {
						checkPermission();
						return;
					}
					if (!Settings.System.canWrite(PlayScreen.this)) {
						showWriteSettingPermissionDialog();
						return;
					}
				}
				// Reached at once below M, where neither runtime check applies.
				alertRingtone(which, fileName);
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * The banner is shown and loaded only when the application says ads should show; INVISIBLE
	 * still keeps its layout space. The interstitial is created and loaded in either case, and
	 * onBackPressed shows it later.
	 */
	public void loadAds() {
		AdView adView = findViewById(R.id.adView);
        if (MyApplication.getInstance().shouldShowAds()) {
			adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
		} else {
			adView.setVisibility(View.INVISIBLE);
		}

		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Interstitial_AD));
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	
	public void playCurrent(boolean playWhenReady){
		Song s = songs.get(currentIndex);
		titletv.setText("\""+s.getTitle()+"\"");
		String fileName = s.getFileName();
		final String path = "android.resource://"+getPackageName()+"/"+"raw"+"/"+fileName;
		
		try {
			// A player created here gets no completion listener; only preparePlayer(true) attaches
			// one.
			if(mediaPlayer == null){
				mediaPlayer = new MediaPlayer();
			}
			// stop then reset returns a used player to the idle state that setDataSource requires.
			mediaPlayer.stop();
			mediaPlayer.reset();
		    mediaPlayer.setDataSource(this, Uri.parse(path));
		    mediaPlayer.prepare();
			seekBar.setProgress(0);
			seekBar.setMax(mediaPlayer.getDuration());

			if(playWhenReady){
				mediaPlayer.start();
				playlauncher.setImageResource(R.drawable.pod_pause);
			}else{
				playlauncher.setImageResource(R.drawable.pod_play);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called once from onCreate; each run posts progressUpdater again, so a second direct call
	 * would start a second loop in parallel.
	 */
	public void updateProgress(){
		if(mediaPlayer != null){
			// getCurrentPosition is in milliseconds, the same unit as the maximum set in
			// playCurrent.
			seekBar.setProgress(mediaPlayer.getCurrentPosition());
		}
		handler.postDelayed(progressUpdater, 1000);
	}
	
	/**
	 * Only request 100 from the write-settings screen is handled, and the sound is applied only if
	 * the right was granted there. It uses currentIndex, which matches the dialog's song because
	 * every caller of showSetDialog passes currentIndex.
	 */
	@Override
	protected void onActivityResult(int req, int resCode, Intent data) {
		super.onActivityResult(req, resCode, data);
		if ((req == 100) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
			if (Settings.System.canWrite(this)) {
				String file_name = songs.get(currentIndex).getFileName();
				alertRingtone(selectedOption, file_name);
			}
		}
	}
	
	/**
	 * super.onBackPressed finishes the activity first; the interstitial is shown after that, and
	 * only if it has finished loading.
	 */
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_pause_play:
			// Before the first play the player is null, so this branch builds it; after that the
			// tap toggles between start and pause and swaps the icon.
			if (mediaPlayer != null) {
				if(!mediaPlayer.isPlaying()){
					mediaPlayer.start();
					playlauncher.setImageResource(R.drawable.pod_pause);
				}else{
					mediaPlayer.pause();
					playlauncher.setImageResource(R.drawable.pod_play);
				}
			}else{
				preparePlayer(true);
			}
			break;
		case R.id.btn_previous:
			// Previous stops at the first track instead of wrapping.
			if (currentIndex > 0) {
				currentIndex--;
				playCurrent(true);
			}
			break;
		case R.id.btn_next:
			// Next wraps: with 19 songs, index 18 goes to 0. It always starts playback.
			if (currentIndex < songs.size() - 1) {
				currentIndex++;
			} else {
				currentIndex = 0;
			}
			playCurrent(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_screen);
		
		ActionBar
				actionBar = getSupportActionBar();
		if(actionBar!=null){
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle("");
		}

		// The intent must carry a non-empty song list and an index inside it, or songs.get below
		// throws.
		songs = (ArrayList<Song>) getIntent().getSerializableExtra("data");
		currentIndex = getIntent().getIntExtra("id", 0);
		loadAds();

		titletv = findViewById(R.id.tv_title);
		Song s = songs.get(currentIndex);
		titletv.setText("\"" + s.getTitle() + "\"");

		seekBar = findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek; the once-per-second setProgress calls pass fromUser as
				// false and so never loop back into seekTo.
				if(mediaPlayer!=null && fromUser){
					mediaPlayer.seekTo(progress);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { }
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) { }
		});
		repeat = findViewById(R.id.float_repeat);
		repeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				repeat();
			}
		});

		View share = findViewById(R.id.float_fav);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});

		View set = findViewById(R.id.float_set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With storage access the set dialog opens at once; otherwise checkAccess asks for
				// it, and a grant reopens the dialog from onRequestPermissionsResult.
				if(hasAccess()){
					showSetDialog(currentIndex);
				}else{
					checkAccess();
				}
			}
		});

		String PACKAGE_NAME = getPackageName();
		// When the running package is com.lorriro.artiaudio, the share and set buttons are hidden.
		if (PACKAGE_NAME.equalsIgnoreCase("com.lorriro.artiaudio")) {
			share.setVisibility(View.INVISIBLE);
			set.setVisibility(View.INVISIBLE);
		}

		// initDir and initViews must run before any tap is handled, since saveRaw needs
		// ringtoneDir and preparePlayer touches previousButton.
		initDir();
		initViews();
		preparePlayer(false);

		View mainView = findViewById(R.id.main);
		// The background of R.id.main must be an AnimationDrawable.
		BackgroundAnimator.animateBackground(mainView);
		// Starts the once-per-second seek bar loop.
		updateProgress();
	}


	/**
	 * Stops and releases the player and removes pending progressUpdater posts, so the loop ends
	 * with the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		handler.removeCallbacks(progressUpdater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow simply closes this screen.
		if (item.getItemId() == android.R.id.home) {
            finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Pausing here means a returning user sees the play icon and must tap to resume.
	 */
	@Override
	protected void onPause() {
		if(mediaPlayer != null){
			mediaPlayer.pause();
			playlauncher.setImageResource(R.drawable.pod_play);
		}
		super.onPause();
	}

	/**
	 * Left empty: playCurrent uses the synchronous prepare(), so playback starts there, not in
	 * this callback.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
	}

	/**
	 * Request code 1 comes from both checkPermission and checkAccess. On M and later a grant
	 * continues the set flow, opening the dialog if system settings can already be written or
	 * asking for that right first; below M a grant leads to nothing further.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
            case 1: {
                // Check Permissions Granted or not
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can save image .");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(this)) {
                            showSetDialog(currentIndex);
                        } else {
                            showWriteSettingPermissionDialog();
                        }
                    }
                } else {
                    Toast.makeText(this, "Permission Denied, You cannot set ringtone.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
