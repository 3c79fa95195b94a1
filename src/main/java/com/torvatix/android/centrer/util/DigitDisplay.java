/*
 * Draws numbers as rows of digit drawables on ImageViews and starts the background counter.
 * formatNumber pads each number string to a fixed width of three, five or six digits. Each leading
 * character is then parsed and used to index one of the two drawable tables, setting either a
 * view's background or its image. startCounterThread hands the start and target values to
 * CounterTask, whose messages go to the caller's Handler. The static running flag is shared with
 * that task's loop.
 */
package com.torvatix.android.centrer.util;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.torvatix.android.centrer.R;
import com.torvatix.android.core.config.AppConfig;

public final class DigitDisplay {

	// drawable ids of the digit images 0-9
	private static int[] digitImages = new int[] {
		R.drawable.n_0, R.drawable.n_1, R.drawable.n_2, R.drawable.n_3,
		R.drawable.n_4, R.drawable.n_5, R.drawable.n_6,	R.drawable.n_7,
		R.drawable.n_8, R.drawable.n_9
	};

	// drawable ids of the digit backgrounds 0-9, followed by one extra entry
	private static int[] digitBackgrounds = new int[] {
		R.drawable.num0, R.drawable.num1, R.drawable.num2,
		R.drawable.num3, R.drawable.num4, R.drawable.num5,
		R.drawable.num6, R.drawable.num7, R.drawable.num8,
		R.drawable.num9, R.drawable.num00
	};

	/**
	 * A mode-1 CounterTask sets this to true when its loop starts and to false when it reaches its
	 * target or is interrupted; the loop runs only while it is true.
	 */
	public static boolean running = false;

	/** PAD NUMBER WITH LEADING ZEROS TO A FIXED DIGIT COUNT ********************************/
	public static String formatNumber(String number, int type) {
		
		// The padding counts the digits of the parsed value. With type 1, "42" gets three zeros
		// and then "42", and after the final append it becomes "0004242", whose first five
		// characters read 00042. A value too wide for its type is replaced by nines, so 123456
		// with type 1 starts with "99999".
		int num = Integer.parseInt(number);
		StringBuffer zeros = new StringBuffer();
		
		// Type 1 gives five digits and type 3 gives six. Any other type, including the 0 passed by
		// showTripleDisplay, gives three.
		if (type == 1) { // 5 digits
			
			if (String.valueOf(num).length() < 5) {
				for (int index = 0; index < (5 - String.valueOf(num).length()); index++){
					zeros.append("0"); // ZEROS EQUIVALENT TO (5 - NUM SIZE)
				}
				zeros.append(number); // OVERHEAD OF LEADING ZEROS + ACTUAL NUMBER
			}
			else if (String.valueOf(num).length() == 5) {
				zeros.append(number); // LENGTH OF NUMBER ALREADY 5, KEEP AS IS
			}
			else {
				zeros.append("99999");
			}
		
		} else if (type == 3) { // 6 digits
			
			if (String.valueOf(num).length() < 6) {
				for (int index = 0; index < (6 - String.valueOf(num).length()); index++){
					zeros.append("0"); // ZEROS EQUIVALENT TO (6 - NUM SIZE)
				}
				zeros.append(number); // OVERHEAD OF LEADING ZEROS + ACTUAL NUMBER
			}
			else if (String.valueOf(num).length() == 6) {
				zeros.append(number); // LENGTH OF NUMBER ALREADY 6, KEEP AS IS
			}
			else {
				zeros.append("999999");
			}
			
		} else { // 3 digits
			
			if (String.valueOf(num).length() < 3) {
				for (int index = 0; index < (3 - String.valueOf(num).length()); index++){
					zeros.append("0"); // ZEROS EQUIVALENT TO (3 - NUM SIZE)
				}
				zeros.append(number); // OVERHEAD OF LEADING ZEROS + ACTUAL NUMBER
			}
			else if (String.valueOf(num).length() == 3) {
				zeros.append(number); // LENGTH OF NUMBER ALREADY 3, KEEP AS IS
			}
			else {
				zeros.append("999");
			}
		}
		
		zeros.append(number); // NUMBER APPENDED ONCE MORE; CALLERS ONLY READ THE LEADING DIGITS
		
		return zeros.toString();
		
	}
	
	

	/** DISPLAY 5-DIGITS ********************************************************************/
	public static void showFiveDigits(String number, 
									  ImageView digitE, 
									  ImageView digitD, 
									  ImageView digitC, 
									  ImageView digitB, 
									  ImageView digitA) {
		
		// The views are passed to setDigitBackgrounds in reverse order of their names, so digitE
		// shows the most significant digit and digitA shows the units.
		String finalNum = formatNumber(number, 1);
		setDigitBackgrounds(finalNum, digitE, digitD, digitC, digitB, digitA);
		
	}

	
	
	/** DISPLAY 6-DIGITS  *******************************************************************/
	private static void showSixDigits(String number, 
									  ImageView digit6, 
									  ImageView digit5, 
									  ImageView digit4, 
									  ImageView digit3, 
									  ImageView digit2, 
									  ImageView digit1) {
		
		// number must already hold at least six digit characters, which formatNumber with type 3
		// guarantees. digit6 gets the leftmost digit and digit1 the rightmost.
		int digitA = Integer.parseInt(number.substring(0, 1));
		int digitB = Integer.parseInt(number.substring(1, 2));
		int digitC = Integer.parseInt(number.substring(2, 3));
		int digitD = Integer.parseInt(number.substring(3, 4));
		int digitE = Integer.parseInt(number.substring(4, 5));
		int digitF = Integer.parseInt(number.substring(5, 6));

		digit6.setBackgroundResource(digitBackgrounds[digitA]);
		digit5.setBackgroundResource(digitBackgrounds[digitB]);
		digit4.setBackgroundResource(digitBackgrounds[digitC]);
		digit3.setBackgroundResource(digitBackgrounds[digitD]);
		digit2.setBackgroundResource(digitBackgrounds[digitE]);
		digit1.setBackgroundResource(digitBackgrounds[digitF]);
	}

	
	
	
	
	/** SET BACKGROUNDS OF THE FIRST 5 DIGITS ***********************************************/
	private static void setDigitBackgrounds(String finalNum, 
										   ImageView digitA, 
										   ImageView digitB, 
										   ImageView digitC, 
										   ImageView digitD, 
										   ImageView digitE) {
		
		// finalNum must hold at least five digit characters. Anything after them is ignored, and
		// each digit from 0 to 9 selects a background.
		int digitAa = Integer.parseInt(finalNum.substring(0, 1));
		int digitBb = Integer.parseInt(finalNum.substring(1, 2));
		int digitCc = Integer.parseInt(finalNum.substring(2, 3));
		int digitDd = Integer.parseInt(finalNum.substring(3, 4));
		int digitEe = Integer.parseInt(finalNum.substring(4, 5));
		
		digitA.setBackgroundResource(digitBackgrounds[digitAa]);
		digitB.setBackgroundResource(digitBackgrounds[digitBb]);
		digitC.setBackgroundResource(digitBackgrounds[digitCc]);
		digitD.setBackgroundResource(digitBackgrounds[digitDd]);
		digitE.setBackgroundResource(digitBackgrounds[digitEe]);
	}
	
	
	
	
	
	/** DISPLAY A 5-DIGIT & A 6-DIGIT NUMBER ************************************************/
	public static void showCombinedDigits(String number, 
										  String rawNumber, 
										  ImageView digit6, ImageView digit5, ImageView digit4, ImageView digit3, ImageView digit2, ImageView digit1,
										  ImageView digitF, ImageView digitG, ImageView digitH, ImageView digitI, ImageView digitJ) {
		
		// The five-digit value goes to digitF through digitJ, with digitF leftmost; the six-digit
		// raw value goes to digit6 through digit1.
		String finalNum = formatNumber(number, 1);
		String rawFinalNum = formatNumber(rawNumber, 3);
		
		setDigitBackgrounds(finalNum, digitF, digitG, digitH, digitI, digitJ);
		showSixDigits(rawFinalNum, digit6, digit5, digit4, digit3, digit2, digit1);
	}
	
	
	
	
	/** THREE-IN-ONE DISPLAY *****************************************************************************/
	public static void showTripleDisplay(String billNumber, String zoneNumber, String rawNumber, 
										 ImageView digit6, 
										 ImageView digit5, 
										 ImageView digit4, 
										 ImageView digit3, 
										 ImageView digit2, 
										 ImageView digit1,
										 ImageView digitA,
										 ImageView digitB, 
										 ImageView digitC, 
										 ImageView digitD, 
										 ImageView digitE, 
										 ImageView digitF,
										 ImageView digitG,
										 ImageView digitH) {
		
		// The zone is padded to three digits: "7" becomes "007" followed by "7", which gives zoneB
		// 0 and zoneC 7. A zone above 999 shows 9 and 9.
		zoneNumber = formatNumber(zoneNumber, 0);
		
		Integer.parseInt(zoneNumber.substring(0, 1)); // PARSED BUT NOT SHOWN
		int zoneB = Integer.parseInt(zoneNumber.substring(1, 2));
		int zoneC = Integer.parseInt(zoneNumber.substring(2, 3));
		
		digitA.setBackgroundResource(digitBackgrounds[0]); // ALWAYS ZERO
		digitB.setBackgroundResource(digitBackgrounds[zoneB]);
		digitC.setBackgroundResource(digitBackgrounds[zoneC]);
		
		// The raw number and the bill number reuse the six-digit and five-digit paths. digitD
		// through digitH show the bill number, leftmost first.
		rawNumber = formatNumber(rawNumber, 3);
		showSixDigits(rawNumber, digit6, digit5, digit4, digit3, digit2, digit1);
		
		String finalNum = formatNumber(billNumber, 1);
		setDigitBackgrounds(finalNum, digitD, digitE, digitF, digitG, digitH);
	}
	
	
	
	
	
	/** THREAD AND COUNTER TASK METHODS *****************************************************/
	public static void startCounterThread(String target, String numPrevious, String rawTarget, String rawNumPrevious, Handler handler, int counter) {
		
		// The argument order differs from CounterTask's constructor: numPrevious and
		// rawNumPrevious become the start values, and target and rawTarget become the end values.
		// Each call starts a new thread, and all of those threads share the running flag.
		CounterTask task = new CounterTask(counter, numPrevious, rawNumPrevious, target, handler, rawTarget);
		
		new Thread(task).start();

	}
	
	
	
	/** LAYOUT 5-DIGIT ROW, HIDING LEADING ZERO DIGITS **************************************/
	public static void layoutDigitRow(String stringNumber, 
									  ImageView digatA, 
									  ImageView digatB, 
									  ImageView digatC, 
									  ImageView digatD, 
									  ImageView digatE) {
		
		// stringNumber must already hold at least five digit characters; unlike the other display
		// methods, this one does not pad it.
		int digatAa = Integer.parseInt(stringNumber.substring(0, 1));
		int digatBb = Integer.parseInt(stringNumber.substring(1, 2));
		int digatCc = Integer.parseInt(stringNumber.substring(2, 3));
		int digatDd = Integer.parseInt(stringNumber.substring(3, 4));
		int digatEe = Integer.parseInt(stringNumber.substring(4, 5));

		// Each digit ImageView's grandparent must be a LinearLayout, or the cast throws
		// ClassCastException.
		LinearLayout layA = (LinearLayout) digatA.getParent().getParent();
		LinearLayout layB = (LinearLayout) digatB.getParent().getParent();
		LinearLayout layC = (LinearLayout) digatC.getParent().getParent();
		LinearLayout layD = (LinearLayout) digatD.getParent().getParent();
		LinearLayout layE = (LinearLayout) digatE.getParent().getParent();
		
		// All five cells are first reset to wrap-content with weight 1; the branches below then
		// hide the leading-zero cells and resize or align the rest. Visibility and gravity are not
		// reset here, so a cell that a branch leaves alone keeps what an earlier call set.
		LinearLayout.LayoutParams defLay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
																		 LinearLayout.LayoutParams.WRAP_CONTENT, 
																		 1);
		
		layA.setLayoutParams(defLay);
		layB.setLayoutParams(defLay);
		layC.setLayoutParams(defLay);
		layD.setLayoutParams(defLay);
		layE.setLayoutParams(defLay);
		
		// For "00042", cells A, B and C are hidden, D (the 4) is right-aligned and E (the 2) is
		// left-aligned so the two digits meet. For "00007", only E remains, centered.
		if (digatAa == 0) {
			
			layA.setVisibility(View.GONE);
			
			if (digatBb == 0) {
				
				layB.setVisibility(View.GONE);
				
				if (digatCc == 0) {
					
					layC.setVisibility(View.GONE);
					
					if (digatDd == 0) {
						
						layD.setVisibility(View.GONE);
						layE.setGravity(Gravity.CENTER);
						
					} else {
						
						layD.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
						layD.setVisibility(View.VISIBLE);
						layE.setVisibility(View.VISIBLE);
						layE.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					}
					
				} else {
					
					layC.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					layD.setGravity(Gravity.CENTER);
					layE.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					layC.setVisibility(View.VISIBLE);
					layD.setVisibility(View.VISIBLE);
					layE.setVisibility(View.VISIBLE);
				}
				
			} else {
				
				layE.setGravity(Gravity.CENTER);
				layC.setGravity(Gravity.CENTER);
				layB.setGravity(Gravity.CENTER);
				layD.setGravity(Gravity.CENTER);
				
				layB.setVisibility(View.VISIBLE);
				layC.setVisibility(View.VISIBLE);
				layD.setVisibility(View.VISIBLE);
				layE.setVisibility(View.VISIBLE);
				
				// With four digits visible, each cell takes a quarter of the screen width, and its
				// height keeps the 122:127 ratio. At a width of 1080 that gives 270 by 259.
				LinearLayout.LayoutParams correct = new LinearLayout.LayoutParams(AppConfig.screenWidth / 4, 
																				  (int) (AppConfig.screenWidth / 4 * 122 * 1.0 / 127.0));
				
				layB.setLayoutParams(correct);
				layC.setLayoutParams(correct);
				layD.setLayoutParams(correct);
				layE.setLayoutParams(correct);
				
			}
		} else {
			
			// When the leading digit is nonzero, all five cells show at a fifth of the width each.
			// At a width of 1080 that gives 216 by 207.
			LinearLayout.LayoutParams correct = new LinearLayout.LayoutParams(AppConfig.screenWidth / 5, 
																			  (int) (AppConfig.screenWidth / 5 * 122 * 1.0 / 127.0));
			layA.setVisibility(View.VISIBLE);
			layB.setVisibility(View.VISIBLE);
			layC.setVisibility(View.VISIBLE);
			layD.setVisibility(View.VISIBLE);
			layE.setVisibility(View.VISIBLE);
			
			layA.setLayoutParams(correct);
			layB.setLayoutParams(correct);
			layC.setLayoutParams(correct);
			layD.setLayoutParams(correct);
			layE.setLayoutParams(correct);
		}
		
		// Here the digits are set as images from digitImages, not as backgrounds as in the other
		// methods. This happens whether or not their cells were hidden.
		digatA.setImageResource(digitImages[digatAa]);
		digatB.setImageResource(digitImages[digatBb]);
		digatC.setImageResource(digitImages[digatCc]);
		digatD.setImageResource(digitImages[digatDd]);
		digatE.setImageResource(digitImages[digatEe]);
	}
	
	
	
	/** DISPLAY A 5-DIGIT & A 6-DIGIT NUMBER ************************************************/
	public static void showNumberPair(String firstNumber, 
									  String secondNumber,
									  ImageView digit6, ImageView digit5, ImageView digit4, 
									  ImageView digit3, ImageView digit2, ImageView digit1,
									  ImageView digitA,
									  ImageView digitB, ImageView digitC, ImageView digitD, 
									  ImageView digitE) {
		
		// Works like showCombinedDigits, except that the five-digit value goes to digitA through
		// digitE, with digitA leftmost.
		firstNumber = formatNumber(firstNumber, 1);
		setDigitBackgrounds(firstNumber, digitA, digitB, digitC, digitD, digitE);
	
		
		secondNumber = formatNumber(secondNumber, 3);
		showSixDigits(secondNumber, digit6, digit5, digit4, digit3, digit2, digit1);
		
	}
}
