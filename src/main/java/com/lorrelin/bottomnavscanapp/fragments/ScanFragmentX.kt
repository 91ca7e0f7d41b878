/*
 * Shows a live camera preview, decodes barcodes from its frames with the Play Services vision
 * BarcodeDetector, and opens ScanResultActivity with the decoded text under the "loadResult"
 * extra; a picked gallery image can be decoded the same way through QRBarcodeImage. onViewCreated
 * binds the views and click handlers and loads the saved camera facing. onResume builds a fresh
 * detector, CameraSource and surface callback, and onPause releases them, so every visible period
 * starts from new objects. Zoom and flash need the android.hardware.Camera hidden inside
 * CameraSource, which getCamera pulls out by reflection once a surface exists. Switching cameras
 * saves the facing to SharedPreferences and has the host MainActivity refresh the fragment, and
 * the rebuild then reads the saved flag.
 */
package com.lorrelin.bottomnavscanapp.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.lorrelin.bottomnavscanapp.MainActivity
import com.lorrelin.bottomnavscanapp.R
import com.lorrelin.bottomnavscanapp.ScanResultActivity
import com.lorrelin.bottomnavscanapp.imagescanning.QRBarcodeImage
import com.lorrelin.bottomnavscanapp.refereshFragment
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import java.io.FileNotFoundException
import java.io.IOException

class ScanFragmentX : Fragment() {
    /**
     * Request code passed with the CAMERA permission request made in surfaceCreated.
     */
    private val REQUEST_CAMERA_PERMISSION = 201

    /**
     * Assigned only in initialiseDetectorsAndSources, which runs from onResume, so it is set
     * before any button tap can reach it.
     */
    private lateinit var cameraSource: CameraSource
    /**
     * Rebuilt on every resume and released both in onPause and after the first non-empty
     * detection.
     */
    private var barcodeDetector: BarcodeDetector? = null

    private lateinit var barcodeText: TextView
    private lateinit var cameraRotateBtn: ImageButton
    private lateinit var flashBTN: ImageButton
    private lateinit var imageScanBTN: ImageButton
    private lateinit var mIncButton: ImageButton
    private lateinit var mDecButton: ImageButton
    private lateinit var surfaceView: SurfaceView
    internal lateinit var mProgressbar: SeekBar
    private lateinit var flashLight: Button
    private lateinit var rotateCamera: Button
    /**
     * Refreshed by reflection in surfaceChanged and setFlash, and null while CameraSource holds no
     * open camera.
     */
    internal var camera: Camera? = null

    private lateinit var productImageURI: Uri
    private lateinit var productImage: ImageView
    private lateinit var imageViewCorner: ImageView
    private var bitmap: Bitmap? = null

    var currentZoomLevel: Int = 0
    /**
     * Zoom step shared by the seek bar listener and the +/- buttons. It starts at 10, but the
     * camera is not zoomed to it until one of those controls changes the zoom.
     */
    internal var progress = 10
    /**
     * rotateCamera values
     * 0 = backCamera
     * 1 = frontCamera
     */
    private var currentCameraRotation: Int? = Camera.CameraInfo.CAMERA_FACING_BACK
    private var barcodeData: String? = null
    /**
     * True means front camera. It is loaded from preferences in onViewCreated and decides the
     * facing in initialiseDetectorsAndSources.
     */
    private var isCameraRotated = false
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * The host activity cast to MainActivity in onViewCreated; the cast throws if the fragment
     * sits in any other activity.
     */
    lateinit  var refreshListener: refereshFragment
    /**
     * Kept so onPause can remove the exact callback that was added. Without this, each resume
     * would stack another callback on the same holder.
     */
    private var surfaceCallback: SurfaceHolder.Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_scan_x, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         refreshListener=activity as MainActivity
        surfaceView = view.findViewById(R.id.surface_view)
        mProgressbar = view.findViewById(R.id.progressBar)
        mDecButton = view.findViewById(R.id.Decrement)
        mIncButton = view.findViewById(R.id.Increment)
        imageScanBTN = view.findViewById(R.id.image_scan_btn)
        flashBTN = view.findViewById(R.id.flash_btn)
        cameraRotateBtn = view.findViewById(R.id.rotate_camera)
        barcodeText = view.findViewById(R.id.barcode_text)
        // mutate() gives this SeekBar its own thumb drawable state, so setting alpha to 0 hides
        // only this thumb and not others that share the drawable.
        mProgressbar.thumb.mutate().alpha=0
        productImage = view.findViewById(R.id.image_scan_view)
        imageViewCorner = view.findViewById(R.id.image_view_corner)


        // Opens the gallery picker only after READ_EXTERNAL_STORAGE is granted through Dexter; a
        // denial does nothing.
        imageScanBTN.setOnClickListener {
            Dexter.withContext(activity)
                .withPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {

                        pickingImageFromUser()
                    }

                    override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {}

                    override fun onPermissionRationaleShouldBeShown(
                        permissionRequest: PermissionRequest,
                        permissionToken: PermissionToken
                    ) {

                        // Continues straight to the system dialog instead of showing a rationale
                        // first.
                        permissionToken.continuePermissionRequest()
                    }
                }).check()
        }

        // The same file and key are written by writingToSharedPreference. The default of false
        // means the back camera on first run.
        sharedPreferences = this.requireActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
        isCameraRotated = sharedPreferences.getBoolean("isCameraRotated", false)

        flashBTN.setOnClickListener {
            // getCamera returns null until CameraSource has opened a camera, so taps before then
            // do nothing.
            if (getCamera(cameraSource) != null) {
                try {
                    setFlash()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }


        // The currentCameraRotation set here is overwritten on rebuild from isCameraRotated, so
        // the saved flag is what actually picks the camera after the refresh.
        cameraRotateBtn.setOnClickListener {
            if (isCameraRotated) {
                currentCameraRotation = Camera.CameraInfo.CAMERA_FACING_BACK
                isCameraRotated = false
                writingToSharedPreference(false)  //write to sharedPreference so that when app restart it shows the same camera facing  {true=frontCamera,false=BackCamera}
                refreshListener.refreshScanFragment()                         // method to referesh the current frgment when camera is Rotated
            } else {
                currentCameraRotation = Camera.CameraInfo.CAMERA_FACING_FRONT
                isCameraRotated = true
                writingToSharedPreference(true)   //write to sharedPreference so that when app restart it shows the same camera facing {true=frontCamera,false=BackCamera}
                refreshListener.refreshScanFragment()                         // method to referesh the current frgment when camera is Rotated
            }

        }
    }

    /**
     * commit writes synchronously, so the value is stored before refreshScanFragment triggers the
     * rebuild that reads it.
     */
    private fun writingToSharedPreference(cameraRotated: Boolean) {
        sharedPreferences = this.requireActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("isCameraRotated", cameraRotated)
        editor.commit()

    }


    /**
     * Builds the pipeline in order: the detector first, then the CameraSource that feeds it, then
     * the surface callback that starts and stops the source, and last the processor that handles
     * results. Runs on every onResume.
     */
    private fun initialiseDetectorsAndSources() {

        barcodeDetector =
            BarcodeDetector.Builder(requireActivity())
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build()

        currentCameraRotation = if (isCameraRotated)
            Camera.CameraInfo.CAMERA_FACING_FRONT
        else Camera.CameraInfo.CAMERA_FACING_BACK

        // 480x720 is only a request to CameraSource; the preview size actually used may differ.
        cameraSource = CameraSource.Builder(activity, barcodeDetector!!)
            .setFacing(currentCameraRotation!!)
            .setRequestedPreviewSize(480,720)
            .setAutoFocusEnabled(true)
            .build()

        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                try {
                    // activity!! throws if the surface is created while the fragment is detached.
                    if (ActivityCompat.checkSelfPermission(
                            activity!!,
                            android.Manifest.permission.CAMERA
                        )
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Starting the source opens the camera and begins feeding frames to
                        // barcodeDetector; an IOException here ends in the toast below.
                        cameraSource.start(surfaceView.holder)
                    } else {
                        ActivityCompat.requestPermissions(
                            activity!!, arrayOf(android.Manifest.permission.CAMERA),
                            REQUEST_CAMERA_PERMISSION
                        )
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(activity, "Camera could not start", Toast.LENGTH_SHORT).show()
                }
            }

            // Runs after surfaceCreated, once the surface has a size. The zoom controls are wired
            // here because only now can an open Camera be read from cameraSource.
            override fun surfaceChanged(
                surfaceHolder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                // Needs to be done to be able to use the setParameters function
                camera = getCamera(cameraSource)

                // read the current camera parameters; none is open while CAMERA is still asked for
                val parameters = camera?.parameters ?: return

                // check that a preview size fits the surface
                val bestSize = getBestPreviewSize(width, height, parameters)

                // The size found is not written into parameters; it only decides whether the zoom
                // controls get wired or the toast is shown.
                if (bestSize != null) {

                    // Writes the parameters back as read, then restarts the preview on the
                    // reflected camera.
                    camera!!.parameters = parameters
                    // Changes the camera parameters
                    camera!!.startPreview()


                    // check if zoom is supported. If not hide the zoom seekbar
                    if (parameters.isZoomSupported) {
                        Log.i("max ZOOM ", "is " + parameters.maxZoom)
                        // The top zoom: 99, or the camera's maximum when lower.
                        val topZoom = minOf(99, parameters.maxZoom)

                        // Set a listener for the seekbar.
                        mProgressbar.setOnSeekBarChangeListener(object :
                            SeekBar.OnSeekBarChangeListener {

                            // A value below 96 sets zoom to the value capped at maxZoom, stored in
                            // progress so the buttons carry on from it; for example, with maxZoom
                            // 60 a value of 80 gives zoom 60. Setting progress inside this
                            // listener calls it again when the value changes, so 96 becomes 98,
                            // then 100, and so on until the bar's maximum stops the change.
                            override fun onProgressChanged(
                                seekBar: SeekBar,
                                value: Int,
                                fromUser: Boolean
                            ) {

                                mProgressbar.progress = value
                                // Values of 96 and above clamp zoom to topZoom, and the bar is
                                // pushed 2 past the value.
                                if (value >= 96) {
                                    // Both the smooth-zoom animation and a direct zoom parameter
                                    // are applied for the same target.
                                    camera!!.startSmoothZoom(topZoom)
                                    parameters!!.zoom = topZoom
                                    camera!!.parameters = parameters
                                    mProgressbar.progress = value + 2
                                } else {
                                    progress = minOf(value, parameters.maxZoom)
                                    camera!!.startSmoothZoom(progress)
                                    parameters!!.zoom = progress
                                    camera!!.parameters = parameters
                                }
                            }

                            override fun onStartTrackingTouch(seekBar: SeekBar) {}

                            override fun onStopTrackingTouch(seekBar: SeekBar) {}
                        })


                        // Each press zooms in by 10, up to the camera's maximum. Once progress
                        // reaches 90, the zoom jumps to 99 but progress stays at its value.
                        // Example: 80 becomes 90, then the next press zooms to 99.
                        mIncButton.setOnClickListener {
                            // progress is capped at maxZoom, so on a camera with maxZoom 30, a
                            // press at 20 gives 30 and later presses keep it at 30, because 30 is
                            // still below 90.
                            if (progress < 90) {
                                progress = minOf(progress + 10, parameters.maxZoom)
                                camera!!.startSmoothZoom(progress)
                                parameters!!.zoom = progress
                                camera!!.parameters = parameters
                                mProgressbar.progress = progress
                            } else if (progress > 90 || progress == 90) {
                                camera!!.startSmoothZoom(topZoom)
                                parameters!!.zoom = topZoom
                                camera!!.parameters = parameters
                                // The bar is set to 99 whatever topZoom is, while progress keeps
                                // its old value.
                                mProgressbar.progress = 99
                            }
                        }
                        mDecButton.setOnClickListener {
                            // Example: progress 25 becomes 15, then 5. At 5 or below, zoom and the
                            // bar go to 0 but progress stays 5, so the next increment gives 15.
                            if (progress > 10) {
                                progress -= 10
                                camera!!.startSmoothZoom(progress)
                                parameters!!.zoom = progress
                                camera!!.parameters = parameters
                                mProgressbar.progress = progress
                            } else if (progress < 10 || progress == 10) {
                                camera!!.startSmoothZoom(0)
                                parameters!!.zoom = 0
                                camera!!.parameters = parameters
                                mProgressbar.progress = 0
                            }
                        }
                    } else {
                        // Only the seek bar is hidden; the +/- buttons get no listeners on this
                        // path.
                        mProgressbar.visibility = View.GONE
                    }

                } else {
                    // Displays toast if no preview size fits.
                    Toast.makeText(activity, "Camera Params have no value", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // stop() only halts the camera; the full release happens in onPause.
            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
                cameraSource.stop()
            }
        }.also { surfaceCallback = it })

        // receiveDetections is called from the camera source's frame thread, so the UI update and
        // startActivity are posted to barcodeText's thread.
        barcodeDetector!!.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {

            }

            override fun receiveDetections(barcodeDetections: Detector.Detections<Barcode>) {
                val barcodes = barcodeDetections.detectedItems
                if (barcodes.size() != 0) {
                    // Releases the detector on the first frame with any barcode. A new detector is
                    // built on the next onResume.
                    barcodeDetector!!.release()
                    barcodeText.post {
                        // Only the first barcode is used. Its email address is taken first, then
                        // contact info, then displayValue; only the email branch also shows a
                        // toast.
                        if (barcodes.valueAt(0).email != null) {
                            barcodeText.removeCallbacks(null)
                            barcodeData = barcodes.valueAt(0).email.address
                            barcodeText.text = barcodeData
                            val intent = Intent(activity, ScanResultActivity::class.java)
                            intent.putExtra("loadResult", barcodeData)
                            startActivity(intent)
                            Toast.makeText(context, "" + barcodeData, Toast.LENGTH_SHORT).show()
                        } else {
                            if (barcodes.valueAt(0).contactInfo != null) {
                                val contact = barcodes.valueAt(0)
                                val numbers = contact.contactInfo.phones

                                val contactName = contact.contactInfo.name
                                // With no phone numbers, the name alone is sent on.
                                if (numbers.size > 0) {
                                    val contactPhone = numbers[0].number
                                    barcodeData = contactName.formattedName + ": " + contactPhone
                                } else {
                                    barcodeData = contactName.formattedName
                                }
                                val intent = Intent(activity, ScanResultActivity::class.java)
                                intent.putExtra("loadResult", barcodeData)
                                startActivity(intent)
                            } else {
                                barcodeData = barcodes.valueAt(0).displayValue

                                val intent = Intent(activity, ScanResultActivity::class.java)
                                intent.putExtra("loadResult", barcodeData)
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        })

    }

    /**
     * Returns the largest-area supported size that fits within width x height, or null if none
     * fits; on equal areas the earlier size wins. Example: for a 1080x1920 surface, 1920x1080 is
     * too wide, and 1280x720 (area 921600) beats 640x480.
     */
    private fun getBestPreviewSize(width: Int, height: Int, parameters: Camera.Parameters): Camera.Size? {

        var result: Camera.Size? = null

        for (size in parameters.supportedPreviewSizes) {
            if (size.width <= width && size.height <= height) {
                if (result == null ) {
                    result = size
                } else {
                    val resultArea = result.width * result.height
                    val newArea = size.width * size.height

                    if (newArea > resultArea)
                        result = size
                }
            }
        }



        return result
    }




    override fun onPause() {
        super.onPause()

        // Releases the camera and detector while the fragment is not visible, and drops the
        // surface callback. onResume rebuilds them.
        cameraSource.release()
        // barcodeDetector!! relies on onResume having built a detector before this pause.
        barcodeDetector!!.release()
        surfaceView.holder.removeCallback(surfaceCallback)
    }

    override fun onResume() {
        super.onResume()
        // Because onPause removed the old callback, exactly one surface callback is registered
        // after each resume.
        initialiseDetectorsAndSources()
    }

    /**
     * Reads the Camera held inside CameraSource by reflection, using the first declared field of
     * type Camera. Returns null when no such field exists, no camera is open or access fails.
     */
    fun getCamera(cameraSource: CameraSource?): Camera? {
        val declaredFields = CameraSource::class.java.declaredFields
        for (field in declaredFields) {
            if (field.type == Camera::class.java) {
                // The field is private to CameraSource, so access must be enabled before get.
                field.isAccessible = true
                try {
                    return field.get(cameraSource) as Camera?
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                break
            }
        }
        return null
    }

    /**
     * Toggled only by setFlash and not reset in onPause or onResume, so it can outlive the camera
     * it described.
     */
    private var isFlashOn = false

    @Throws(IOException::class)
    fun setFlash() {
        // First check if camera supports flash

        val packageManager = requireActivity().packageManager

        val hasFlash = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

        // Needs to be done to be able to use the setParameters function
        camera = getCamera(cameraSource)

        val parameters = camera!!.parameters

        // The first supported picture size is applied in the same parameter write as the flash
        // mode.
        val pictureSize = parameters.supportedPictureSizes!!

        //Sets the proportion/size of the picture taken - Throws runtime error if not present
        parameters.setPictureSize(pictureSize[0].width, pictureSize[0].height)


        if (camera != null) {
            if (hasFlash()) {
                // Torch mode keeps the light on continuously; the preview is restarted after each
                // parameter write.
                if (isFlashOn) {
                    // If flash is already on, then turn it Off.
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    camera!!.parameters = parameters
                    camera!!.startPreview()
                    isFlashOn = false
                } else {
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    camera!!.parameters = parameters
                    camera!!.startPreview()
                    isFlashOn = true

                }
            } else {
                Toast.makeText(activity, "Camera doesn't support flash!", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Returns `true` if Camera has a flash.
     * Does not indicate if flash is currently on/off. - Just if it has flash capabilities
     *
     * @return true - Camera has flash , false = no flash
     */
    private fun hasFlash(): Boolean {
        // True if the camera lists FLASH_MODE_ON or FLASH_MODE_TORCH; a null list of modes counts
        // as no flash.
        val params = camera!!.parameters
        val flashModes = params.supportedFlashModes ?: return false

        for (flashMode in flashModes) {
            if (Camera.Parameters.FLASH_MODE_ON == flashMode || Camera.Parameters.FLASH_MODE_TORCH == flashMode) {
                return true
            }
        }

        return false
    }


    // companion object for handling gallery_pick and image scanning
    companion object {
        // for image Scanning from gallery
        var Gallery_Pick = 1

        // ImageScanning function receive bitmap and context
        fun scanQRImage(bMap: Bitmap?, context: Context): String {

            // Decodes the bitmap through QRBarcodeImage and returns its myEncodedData result as
            // the scanned text.
            return QRBarcodeImage(bMap, context).myEncodedData()
        }
    }

    internal fun pickingImageFromUser() {
        val galleryIntent = Intent()

        galleryIntent.action = Intent.ACTION_GET_CONTENT

        galleryIntent.type = "image/*"

        startActivityForResult(galleryIntent, ScanFragmentX.Gallery_Pick)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick, another request code or missing data leaves the screen unchanged.
        if (requestCode == ScanFragmentX.Gallery_Pick && resultCode == Activity.RESULT_OK && data != null) {

            productImageURI = data.data!!

            try {
                val imageStream = requireActivity().contentResolver.openInputStream(productImageURI)

                // decodeStream returns null for content it cannot decode, and that null bitmap is
                // still passed on to scanQRImage.
                bitmap = BitmapFactory.decodeStream(imageStream)
                imageStream?.close()

                // scannedText is null if the fragment is no longer attached to an activity.
                val scannedText = activity?.let { scanQRImage(bitmap, it) }
                val intent = Intent(activity, ScanResultActivity::class.java)
                intent.putExtra("loadResult", scannedText)

                startActivity(intent)

            } catch (e: FileNotFoundException) {

                // Only FileNotFoundException is caught; in that case no result screen is opened.
                e.printStackTrace()
            }

        }
    }
}
