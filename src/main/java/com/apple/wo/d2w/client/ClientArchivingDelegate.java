/*
 * Maps objects to interchange names and back by identity: the archived name is the object's fully
 * qualified Java class name, and that name is returned unchanged when read back.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.common.D2WKeyValueArchiving;
import com.apple.wo.d2w.common.D2WKeyValueArchivingDelegate;

class ClientArchivingDelegate implements D2WKeyValueArchivingDelegate {

  static ClientArchivingDelegate instance = new ClientArchivingDelegate();
  
  public String interchangeClassNameForObject(D2WKeyValueArchiving obj) {
    return obj.getClass().getName();
  }

  public String javaClassNameForInterchangeClassName(String interchangeClassName) {
    return interchangeClassName;
  }
  
}
