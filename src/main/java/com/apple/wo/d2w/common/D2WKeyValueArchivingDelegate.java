package com.apple.wo.d2w.common;

/*
 * <P>
 * Use the delegate with D2WKeyValueUnarchiver and D2WKeyValueArchiver
 * when you want the object being archived and unarchived in different
 * JVMs to have different java classes.
 * </P><P>
 * The interchangeClassNameForObject will supply the interchange 
 * name that the D2WKeyValueArchiver will use for the class name.  The 
 * javaClassNameForInterchangeClassName simply will supply the java class
 * name for the interchange name that the D2WKeyValueUnarchiver will need
 * to find the class to unarchive with.
 * </P>
 */
public interface D2WKeyValueArchivingDelegate {
    /**
     * Both sides must agree. The name returned here must map back through
     * javaClassNameForInterchangeClassName to a class that implements D2WKeyValueArchiving and has
     * an accessible no-argument constructor.
     */
    public String interchangeClassNameForObject (D2WKeyValueArchiving anObject);
    public String javaClassNameForInterchangeClassName (String aString);
}
