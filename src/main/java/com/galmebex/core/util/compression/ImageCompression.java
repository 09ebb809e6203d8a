/*
 * Decodes an image file, rotates or resizes it, and writes the result as a PNG. compress()
 * validates the source path, decodes with a sample size, applies the EXIF rotation from
 * BitmapMatrix and saves. createthumbnail() scales and center-crops to a target width at the
 * source aspect ratio. When the sample size or quality is left at 0, each is looked up lazily from
 * CompressionSizeBucket by the source file's size, which reads imageFile, set only by compress();
 * callers configure everything through setters before calling either entry point.
 */
package com.galmebex.core.util.compression;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class ImageCompression {

    public static final int HIGH_QUALITY = 100;
    public static final int DEFAULT_X = 0;
    public static final int DEFAULT_Y = 0;
    private Bitmap bitmap;
    private String sourceFile;
    private String destinationFile;
    private int ampleUnit;
    private int compressionRate;
    File imageFile;
    private String oldFileName;
    private String oldSizeInKB;
    private int targetWidth;
    private int targetHeight;

    /*
     * @throws IOException Compression may throw IO Exception if the source
     * image does not exist or cannot be written
     */
    public Bitmap compress() throws IOException {
        // Order matters: imageFile must be set before getBitFromBitmapOptions, because the lazy
        // sample-size lookup reads its size.
        checkIfHasValidDataElseThrowError();
        imageFile = new File(getSourceFile());
        checkIfValidImageElseThrowError(getImageFile());
        setBitmap(getBitFromBitmapOptions());
        return compressAndSave();

    }


    /**
     * Throws IOException if the source is missing or cannot be decoded. The target height follows
     * the source aspect ratio: 4000x3000 with width 500 gives round(500 / 1.333) = 375. Only the
     * source bitmap is recycled; the returned thumbnail stays live for the caller.
     */
    public Bitmap createthumbnail() throws IOException {
        Bitmap oldBitmap = getBitmapFromFile(new File(getSourceFile()));
        if (oldBitmap == null)
            throw new IOException("source file could not be decoded as an image");
        setTargetHeight(Math.round(getTargetWidth() / getImageAspectRatio(oldBitmap)));
        Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(oldBitmap, getTargetWidth(), getTargetHeight());
        compressBitmap(ThumbImage, getDestinationFile());
        oldBitmap.recycle();
        return ThumbImage;

    }

    public float getImageAspectRatio(Bitmap bitmap) {
        return (float) bitmap.getWidth() / (float) bitmap.getHeight();
    }

    private boolean hasDestinationPath() {
        return (getDestinationFile() != null && !getDestinationFile().isEmpty());
    }

    /**
     * A missing EXIF orientation reads as 0 and gives an identity matrix; with no destination set,
     * a random file under <external>/compressed is used.
     */
    private Bitmap compressAndSave() throws IOException {
        int orientation = getFileOrientation(getImageFile());
        Matrix matrix = BitmapMatrix.createMatrix(orientation);
        if (!hasDestinationPath()) destinationFile = getDefaultDestinationFile();
        return compressBitmap(getCompressBitmap(getBitmap(), matrix), destinationFile);
    }

    /**
     * inSampleSize decodes at reduced resolution, e.g. 4 turns a 4000x3000 image into about
     * 1000x750; the decoder may round other values down to a power of two.
     */
    private Bitmap getBitFromBitmapOptions() {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getImageAmpleRate();
        return BitmapFactory.decodeFile(getSourceFile(), bitmapOptions);
    }

    /**
     * Builds <external storage>/compressed/<oldSizeInKB>_<0..9999>.png and deletes any file
     * already at that path; oldSizeInKB is filled only by the lazy bucket lookups.
     */
    public String getDefaultDestinationFile() {
        String file_path = Environment.getExternalStorageDirectory().toString();
        File dir = new File(file_path + "/compressed");
        dir.mkdirs();
        int n = 10000;
        n = new Random().nextInt(n);
        String fname = oldSizeInKB + "_" + n + ".png";
        File file = new File(dir, fname);
        if (file.exists())
            file.delete();
        return file.getAbsolutePath();
    }

    /**
     * This is core compression method which deals actual compression
     */
    public Bitmap compressBitmap(Bitmap bitmap, String destinationPath) throws IOException {
        File image = new File(destinationPath);
        FileOutputStream fos = new FileOutputStream(new File(destinationPath));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, getImageCompressionRate(), fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return getBitmapFromFile(image);
    }

    /**
     * Unlike compressBitmap, writes JPEG at quality 100 and returns true whenever no exception is
     * thrown.
     */
    public static boolean saveToFileSystem(Bitmap bitmap, String destinationPath) throws IOException {
        File image = new File(destinationPath);
        FileOutputStream fos = new FileOutputStream(new File(destinationPath));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return true;
    }

    /**
     * Looks the rate up only while it is 0, then keeps it. Without compress(), imageFile is null,
     * its size counts as 0 KB, and the nearest bucket (100) yields a rate of 80.
     */
    private int getImageCompressionRate() {
        if (getCompressionRate() == 0) {
            int size = getFileSizeInKB(getImageFile());
            oldSizeInKB = size + "_KB";
            CompressionSizeBucket compressionSizeBucket = CompressionSizeBucket.getCompressionReateFromDefaultBuckets(size);
            setCompressionRate(compressionSizeBucket.getCompressionRate());
        }
        return getCompressionRate();
    }

    /**
     * The same lazy lookup for the decode sample size; both lookups recompute the file size and
     * overwrite oldSizeInKB with a value such as "350_KB".
     */
    private int getImageAmpleRate() {
        if (getAmpleUnit() == 0) {
            int size = getFileSizeInKB(getImageFile());
            oldSizeInKB = size + "_KB";
            CompressionSizeBucket compressionSizeBucket = CompressionSizeBucket.getCompressionReateFromDefaultBuckets(size);
            setAmpleUnit(compressionSizeBucket.getAmpleSize());
        }
        return getAmpleUnit();
    }

    public static Bitmap getBitmapFromFile(File file) throws FileNotFoundException {
        if (!file.exists())
            throw new FileNotFoundException(file.getAbsolutePath() + " file does not exists");
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private boolean checkIfHasValidDataElseThrowError() {
        if (sourceFile == null)
            throw new IllegalArgumentException("Source File is required parameter");
        else if (sourceFile.isEmpty())
            throw new IllegalArgumentException("Invalid Source File");
        return true;
    }

    private boolean checkIfValidImageElseThrowError(File file) throws IOException {
        if (!file.exists())
            throw new IOException("image file does not exist on given path");
        return true;
    }


    /**
     * For a directory, walks every subdirectory breadth-first and sums the length of each entry,
     * subdirectories included; directories that cannot be listed are skipped. A null or missing
     * file counts as 0.
     */
    public long getFileSize(File file) {
        long lSize = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            lSize = file.length();
        } else {
            List<File> dirs = new LinkedList<>();
            dirs.add(file);
            while (!dirs.isEmpty()) {
                File dir = dirs.remove(0);
                if (!dir.exists()) continue;
                File[] listFiles = dir.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    continue;
                }
                for (File child : listFiles) {
                    lSize += child.length();
                    if (child.isDirectory())
                        dirs.add(child);
                }
            }
        }
        return lSize;
    }

    public int getFileSizeInKB(File file) {
        // Integer division rounds down: 1500 bytes give 1 KB and anything under 1024 bytes gives
        // 0.
        return (int) getFileSize(file) / 1024;
    }

    public ExifInterface getExifInterface(File imageFile) throws IOException {
        return new ExifInterface(imageFile.getAbsolutePath());
    }

    public int getFileOrientation(File imageFile) throws IOException {
        ExifInterface exif = getExifInterface(imageFile);
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
    }

    /**
     * Copies the whole bitmap through the matrix with filtering on; a rotation of 90 or 270
     * degrees swaps width and height in the result.
     */
    public Bitmap getCompressBitmap(Bitmap oldBitmap, Matrix matrix) {
        return Bitmap.createBitmap(oldBitmap, DEFAULT_X, DEFAULT_Y, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
    }




    /*
     * getter & setters
     */

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    public String getDestinationFile() {
        return destinationFile;
    }

    public void setDestinationFile(String destinationFile) {
        this.destinationFile = destinationFile;
    }

    public int getAmpleUnit() {
        return ampleUnit;
    }

    public void setAmpleUnit(int ampleUnit) {
        this.ampleUnit = ampleUnit;
    }

    public int getCompressionRate() {
        return compressionRate;
    }

    public void setCompressionRate(int compressionRate) {
        this.compressionRate = compressionRate;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public String getOldFileName() {
        return oldFileName;
    }

    public void setOldFileName(String oldFileName) {
        this.oldFileName = oldFileName;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }
}
