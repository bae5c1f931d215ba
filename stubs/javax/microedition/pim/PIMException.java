/*
 * Stand-in for the phone's JSR-75 PIM package, which MicroEmulator does not ship: only the
 * members TamilCal calls. The to-do items live in memory for the run of the emulator.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
}
