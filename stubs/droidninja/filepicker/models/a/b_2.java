// Stand-in for droidninja filepicker's sort order (obfuscated b_2 in package models.a; not served).
package droidninja.filepicker.models.a;

public enum b_2 { name }
