package tb.sccengine.annotation.component.element;

// Modes are kept as int constants counted from 1.
public enum Mode{
 ;

 public static final int RECT = 1;
 public static final int GROUP = 2;
 public static final int STROKE = 3;
 public static final int OVAL = 4;
 
 /**
  * The length of getValues sizes ModeIndexMap, so new modes belong here.
  */
 private static final int[] valueArray = new int[] {RECT, GROUP, STROKE, OVAL};
 
 public static final int[] getValues(){
  return valueArray.clone();
 }
}
