/*
 * Records free-hand strokes from touch events and redraws them on a canvas, with undo and redo.
 * handleFreeHandDrawing builds the current Path from a DOWN, MOVE, UP sequence. On UP it commits
 * that path to listDrawings, along with the current color and width. draw paints the committed
 * strokes first and then the unfinished path, so it is meant to run after each touch update.
 * undoDrawing and redoDrawing use listDrawings and listDrawingsRedo as two stacks, moving the
 * newest stroke from one to the other.
 */
package com.galtedor.bikinigirlphotoshoot.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class DrawingHandler {
	
	private int drawingStrokeWidth = 10;
	private int drawColor = Color.RED;
	
	/**
	 * The stroke being drawn; it is non-null only between ACTION_DOWN and ACTION_UP.
	 */
	private Path pathDrawing;
	private List<DrawingInfo> listDrawings = new ArrayList<DrawingInfo>();
	private ArrayList<DrawingInfo> listDrawingsRedo = new ArrayList<DrawingInfo>();
	/**
	 * Paint for the unfinished stroke only; each committed stroke carries its own Paint.
	 */
	private Paint paintDrawing = new Paint();
	
	public DrawingHandler(){
		paintDrawing.setColor(drawColor);
		paintDrawing.setAntiAlias(true);
		paintDrawing.setStrokeCap(Paint.Cap.ROUND); // this it cap of pencil
		paintDrawing.setStrokeJoin(Paint.Join.ROUND); // this is join of pencil
		paintDrawing.setStyle(Paint.Style.STROKE); // this is style of pencil
		paintDrawing.setStrokeWidth(drawingStrokeWidth);  // pencil thickness
	}
	
	public Path getPathDrawing() {
		return pathDrawing;
	}

	public void setPathDrawing(Path pathDrawing) {
		this.pathDrawing = pathDrawing;
	}

	public int getDrawingStrokeWidth() {
		return drawingStrokeWidth;
	}

	public void setDrawingStrokeWidth(int drawingStrokeWidth) {
		this.drawingStrokeWidth = drawingStrokeWidth;
	}
	
	public int getDrawColor() {
		return drawColor;
	}

	public void setDrawColor(int drawColor) {
		// Takes effect on the next draw, for the stroke in progress and for strokes committed
		// afterwards; strokes already committed keep their color.
		this.drawColor = drawColor;
	}

	public ArrayList<DrawingInfo> getListDrawingsRedo() {
		return listDrawingsRedo;
	}

	public void setListDrawingsRedo(ArrayList<DrawingInfo> listDrawingsRedo) {
		this.listDrawingsRedo = listDrawingsRedo;
	}

	public List<DrawingInfo> getListDrawings() {
		return listDrawings;
	}

	public void setListDrawings(List<DrawingInfo> listDrawings) {
		this.listDrawings = listDrawings;
	}

	public void handleFreeHandDrawing(MotionEvent event){
		switch (event.getAction()) {
        // MOVE and UP assume that a DOWN has already created pathDrawing; without it they would
        // hit a null path.
        case MotionEvent.ACTION_DOWN:
                pathDrawing = new Path();
                pathDrawing.moveTo(event.getX(), event.getY());
                break;
        case MotionEvent.ACTION_MOVE:
        	pathDrawing.lineTo(event.getX(), event.getY());
                break;
        case MotionEvent.ACTION_UP:
                pathDrawing.lineTo(event.getX(), event.getY());
                // Color and width are captured now, so later setter calls do not alter this
                // stroke.
                DrawingInfo drawingInfo = new DrawingInfo(pathDrawing, drawingStrokeWidth, drawColor);
                listDrawings.add(drawingInfo);
                pathDrawing = null;
                break;
	}
	}
	
	public void undoDrawing()
	{
		if(listDrawings != null &&
				listDrawings.size() > 0){
			if(listDrawingsRedo == null)
			{
				listDrawingsRedo = new ArrayList<DrawingInfo>();
			}
			// Example: drawings [A, B, C] with an empty redo list become [A, B] and [C], and
			// redoDrawing then restores [A, B, C]. New strokes leave the redo list as it is.
			this.listDrawingsRedo.add(listDrawings.get(listDrawings.size() - 1));
			listDrawings.remove(listDrawings.size() - 1);
		}
	}
	
	public void redoDrawing()
	{
		if(listDrawingsRedo != null &&
				listDrawingsRedo.size() > 0)
		{
			listDrawings.add(listDrawingsRedo.get(listDrawingsRedo.size() - 1));
			listDrawingsRedo.remove(listDrawingsRedo.size() - 1);
		}
	}
	
	public void draw(Canvas canvas){
		for(DrawingInfo drawingPath : listDrawings) {                       
            canvas.drawPath(drawingPath.getPath(), drawingPath.getPaint());
		}
		
        if(pathDrawing != null) {   
        	// Color and width are set again on every draw so the live stroke shows the latest
        	// setter values.
        	paintDrawing.setColor(drawColor);
        	paintDrawing.setStrokeWidth(drawingStrokeWidth);
            canvas.drawPath(pathDrawing, paintDrawing);
         }
	}
	
	/**
	 * One committed stroke: its path plus a Paint built once in the constructor with the stroke's
	 * color.
	 */
	private class DrawingInfo {

		private Path path;
		private Paint paint;
		private int strokeWidth;
		private int color;

		public Path getPath() {
			return path;
		}

		public void setPath(Path path) {
			this.path = path;
		}

		public int getStrokeWidth() {
			return strokeWidth;
		}

		public void setStrokeWidth(int strokeWidth) {
			this.strokeWidth = strokeWidth;
		}

		public int getColor() {
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public Paint getPaint() {
			return paint;
		}

		public void setPaint(Paint paint) {
			this.paint = paint;
		}

		public DrawingInfo(Path drawingPath, int strokeWidth, int color) {

			path = drawingPath;
			this.strokeWidth = strokeWidth;
			this.color = color;
			paint = new Paint();
			paint.setColor(color);
			paint.setAntiAlias(true);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStyle(Paint.Style.STROKE);
			// The width comes from the enclosing handler's current setting, which at the one call
			// site equals the strokeWidth argument.
			paint.setStrokeWidth(DrawingHandler.this.drawingStrokeWidth);
		}
	}
}
