/*
 * Declares a class with no fields or methods.
 */
package gov.mivivik.lotis.activity;

public class LiveVideoActivity {
}
