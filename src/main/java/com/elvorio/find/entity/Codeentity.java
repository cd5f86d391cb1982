package com.elvorio.find.entity;

/**
 * Answer to a request for an SMS code. The code field is the result code, not the SMS code.
 */
public class Codeentity extends BaseResult {
}
