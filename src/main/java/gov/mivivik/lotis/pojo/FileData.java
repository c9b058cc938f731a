package gov.mivivik.lotis.pojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lottery name and draw date are always derived from fileName by parseFileName, whatever the
 * constructor receives for them.
 */
public class FileData {
    private String fileName;
    private String drawDate;
    private String formattedLotteryName;
    private String pdfLink;

    public FileData(String fileName, String formattedLotteryName, String drawDate, String pdfLink) {
        this.fileName = fileName;
        this.pdfLink = pdfLink;
        parseFileName(); // Call parseFileName in the constructor to initialize fields
    }

    // Method to parse fileName
    private void parseFileName() {
        if (fileName != null && fileName.contains("-")) {
            // Split the fileName by the last hyphen (-)
            int lastIndexOfHyphen = fileName.lastIndexOf("-");
            // Index 0 means nothing precedes the hyphen. The ".pdf" test is case-sensitive, and
            // the length()-4 below depends on that four-character suffix.
            if (lastIndexOfHyphen > 0 && fileName.endsWith(".pdf")) {
                // Extract lottery name before the last hyphen
                formattedLotteryName = fileName.substring(0, lastIndexOfHyphen).trim();

                // Extract draw date after the last hyphen (excluding the '.pdf' part)
                drawDate = fileName.substring(lastIndexOfHyphen + 1, fileName.length() - 4).trim();

                // Replace underscores with hyphens in the draw date
                drawDate = drawDate.replace("_", "-");
            } else {
                formattedLotteryName = fileName;
                // "Unknown Date" is the sentinel that getDrawDateAsDate checks for.
                drawDate = "Unknown Date";
            }
        } else {
            // In case fileName doesn't contain a hyphen or is null
            formattedLotteryName = fileName;
            drawDate = "Unknown Date";
        }
    }

    /**
     * Returns null for the sentinel or for text that does not parse as dd-MM-yyyy.
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing.
     */
    public Date getDrawDateAsDate() {
        if (drawDate == null || drawDate.equals("Unknown Date")) {
            return null;
        }

        // Define the format corresponding to the drawDate field
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            return inputFormat.parse(drawDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    // Getters for fileName, formattedLotteryName, and drawDate
    public String getFileName() {
        return fileName;
    }

    public String getFormattedLotteryName() {
        return formattedLotteryName;
    }

    public String getDrawDate() {
        return drawDate;
    }

    public String getPdfLink() { return pdfLink; }
}
