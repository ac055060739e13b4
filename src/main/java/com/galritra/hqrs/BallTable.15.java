package com.galritra.hqrs;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BallTable
{

    public static BallCanvas bcT;

    public int zaqiu_cos; // direction from the obstacle ball
    public int zaqiu_sin;

 static final int center[] = { 159, 74 };
  static final int tableX[] = { 95, 222 };
  static final int tableY[] = { 40, 300 };

  int rFP = 24576;
  int idAim;
  byte curBall;
  int addAngle;
  int power;
  int ballNum;
  int curPlayerShahu;
  int curNpcShahu;
  int disBallShahu;
  int flashShahu;
  Image imgShahu[];
  Image imgCurShahu;
  byte subGameType;
  byte gameType;
  byte curPlayer;
  Ball ball[];
  Ball mb;

  int nballs;
  
  public Ball zhangaiqiu;
  int dXNormalized;
  int dYNormalized;
  int vx1, vy1;
 
  // Traces the aiming line from the cue ball until it hits a border, a ball or the obstacle
  public void setBallxian(Ball b)
  {
	 
	  // Without speed, or with the ball off the table, nothing is traced and idAim keeps its old
	  // value.
	  if (b.iV<=0 || !b.onTable)
	  {
		
		return ;
	  }
    dXNormalized = -b.cosarc;
    dYNormalized = b.sinarc;
   
    if(power>4)
    {
    	int halfPower=power>>1;
    }
   

    switch(gameType)
    {
    case -10:
    	
        mb.setBallXY(b.xx, b.yy);
        break;

    case 1: // shahu
        mb.setBallXY(ball[curPlayerShahu].xx, ball[curPlayerShahu].yy);
        break;

    case 2:
    case 4:
    case 5:
    
        mb.setBallXY(b.xx, b.yy);
        break;

    case 3:
        switch(subGameType)
        {
        case 0:
            if(curPlayer == 0)
                mb.setBallXY(ball[curPlayerShahu].xx, ball[curPlayerShahu].yy);
            if(curPlayer == 1)
                mb.setBallXY(ball[curNpcShahu + ballNum].xx, ball[curNpcShahu + ballNum].yy);
            break;

        case 1:
        case 2:
        case 3:
        	
            mb.setBallXY(b.xx, b.yy);
            break;
        }
        break;

    }
    int speedX = MathFP.mul(-dXNormalized, rFP);
    int speedY = MathFP.mul(dYNormalized, rFP);   
    
    int k;
   
    idAim = 0;
   
    
    	// Each pass moves the probe one rFP length along the aim direction. The border is tested
    	// before moving, so the probe never goes more than one step past an edge.
    	for (;;)
    	{
    		
    		k=collisionBorder(mb.iX, mb.iY);
    		if (k!=0)
    			break;
    		
    		mb.iX+=speedX;
    		mb.iY+=speedY;
    		
    		if (BallCanvas.iszhangai&&BallCanvas.zhangai_i==1)
	     	 if(isCollision(mb.iX, mb.iY, rFP, zhangaiqiu.iX, zhangaiqiu.iY, 57344))
	     	 {
	     		 idAim = 100;
	     		 addAngle=1200;
	     		 
	     	 }
    		
    switch(gameType)
    {
    case -10:
    	for(int i=1;i<nballs;i++)
    	{
    		// Index 0 is never scanned, and the aimed ball is skipped by its bNo.
    		if(ball[i].onTable && ball[i].bNo != b.bNo && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP))
	            {
	                idAim = i;
	         	       
	                addAngle=1200;
	                break;
	            }
    		
    	}
        break;

    case 1: // shahu
    	 for(int i = 1; i <= ballNum * 2; i++)
         {
             // In shahu the player's own ball is curPlayerShahu, so it is excluded. Balls
             // 1..ballNum*2 cover both sides.
             if(ball[i].onTable && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP) && i != curPlayerShahu)
             {
                 idAim = i;
                 addAngle=1200;
                 break;
             }
         }
        break;

    case 2:
    case 4:
    case 5:
    	 for(int i=1;i<nballs;i++)
    	    	{
    	    		if(ball[i].onTable&&ball[i].bNo!=b.bNo && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP))
    		            {
    		                idAim = i;
    		                addAngle=1200;
    		                break;
    		            }
    	    		
    	    	}
        break;

    case 3:
        switch(subGameType)
        {
        case 0:
        	 for(int i = 1; i <= ballNum * 2; i++)
        	 
             {
        		 if (ball[i].onTable)
        		 {
        			 
        		 
             if(curPlayer == 0 && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP) && i != curPlayerShahu)
             {
                 idAim = i;
                 addAngle=1200;
                 break;
             }
             
           
            // The NPC's ball index is offset by ballNum, so it is excluded with that offset.
            if (curPlayer == 1 && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP) && i != curNpcShahu + ballNum)
            {
               
                idAim = i;
                addAngle=1200;
                break;
            }           
        	 }
             }
            break;

        case 1:
        case 2:
        case 3:
        	
            for(int i=1;i<nballs;i++)
	    	{
	    		if(ball[i].onTable&&ball[i].bNo!=b.bNo && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP))
		            {
		                idAim = i;
		              
		                addAngle=1200;
		                break;
		            }
	    		
	    	}
            
            break;
        }

     default:
    	
     break;
        }
    
    	 if (idAim==100)//障碍
    	 {
    		
    		 if (BallCanvas.iszhangai&&BallCanvas.zhangai_i==1)
    	
    		 while(isCollision(mb.iX, mb.iY, rFP, zhangaiqiu.iX, zhangaiqiu.iY, 57344))
	     	 {
    			
        		 // Steps back by speed/rFP (one unit along the aim direction) until the point no
        		 // longer overlaps the obstacle, leaving the line's end at the contact point.
        		 mb.iX-=MathFP.div(speedX,rFP);
        		 mb.iY-=MathFP.div(speedY,rFP);
	     	 }	   
    			
    	// This break leaves the tracing loop, not a switch, so an obstacle hit ends the trace.
    	break;
    	 }
    	 else
    	 {	
    	if (idAim!=0)
    		{
    		 // Same step-back as for the obstacle, so the line stops touching the target ball
    		 // rather than inside it.
    		 while(isCollision(mb.iX, mb.iY, rFP, ball[idAim].iX, ball[idAim].iY, rFP))
    		 {
        		 mb.iX-=MathFP.div(speedX,rFP);
        		 mb.iY-=MathFP.div(speedY,rFP);
    		 }
    		 break;
    		}
    	 }
    }
     //白球碰到边界进行反弹
    
    
    if (k!=0)
    {
    // addAngle is 2048 for a border stop and 1200 for any ball or obstacle hit.
    addAngle=(2048);
    	switch (k)
    	{
    	// Border codes are 1 left, 2 right, 3 top and 4 bottom. The probe is set one rFP inside
    	// that edge and the crossing component of the direction is flipped. Code 5 puts it back at
    	// the current ball.
    	case 1:mb.iX=MathFP.toFP(tableX[0])+rFP;
    	speedX=-speedX;
    	break;
    	case 2:mb.iX=MathFP.toFP(tableX[1])-rFP;
    	speedX=-speedX;
    	break; 
    	case 3: 	mb.iY=MathFP.toFP(tableY[0])+rFP;
    	speedY=-speedY;
    	break; 
    	case 4:
    		mb.iY=MathFP.toFP(tableY[1])-rFP;
    	speedY=-speedY;
    	break;
    	case 5: 	mb.iX=ball[curBall].iX;
    	 mb.iY=ball[curBall].iY;
    	 break;
    	}
    
    	
    }
   
    mb.XY();
    if (idAim==100)
    {
    	if (BallCanvas.iszhangai&&BallCanvas.zhangai_i==1)
     
    		 {
    		 vx1=zhangaiqiu.iX-mb.iX;
    		 vy1=zhangaiqiu.iY-mb.iY;
    		 int vx2 = 0;
    		 int vy2=0;
    		 switch(gameType)
    		    {
    		    case -10:
    		    		vx2=b.iX-zhangaiqiu.iX;
    		    		vy2=b.iY-zhangaiqiu.iY;
    		    	break;
    		    case 1: // shahu
    		          	vx2=b.iX-zhangaiqiu.iX;
    		    		vy2=b.iY-zhangaiqiu.iY;
    		    break;

    		    case 2:
    		    case 4:
    		    case 5:
    		        
    		    	vx2=b.iX-zhangaiqiu.iX;
		    		vy2=b.iY-zhangaiqiu.iY;
    		        break;

    		    case 3:
    		        switch(subGameType)
    		        {
    		        case 0:
    		            if(curPlayer == 0)
    		            {
    		            		vx2=b.iX-zhangaiqiu.iX;
    		            		vy2=b.iY-zhangaiqiu.iY;
    		            }
    		            if(curPlayer == 1)
    		            {
    		            	vx2=b.iX-zhangaiqiu.iX;
		            		vy2=b.iY-zhangaiqiu.iY;

    		            }
    		            break;

    		        case 1:
    		        case 2:
    		        case 3:
    		        	vx2=b.iX-zhangaiqiu.iX;
    		    		vy2=b.iY-zhangaiqiu.iY;

    		            break;
    		        }
    		        break;

    		    default:
    		    	
    		     break;
    		        }
    		 int dist = MathFP.sqrt(MathFP.mul(vx1, vx1) + MathFP.mul(vy1, vy1));
    		 int dist2 = MathFP.sqrt(MathFP.mul(vx2, vx2) + MathFP.mul(vy2, vy2));
    		 zaqiu_cos = (MathFP.div(vx1, dist));
    		 zaqiu_sin= (MathFP.div(vy1, dist));
    		 int cos2 = MathFP.div(vx2, dist2);
    		 int sin2 = MathFP.div(vy2, dist2);
    		 zaqiu_cos = cos2;
    		 zaqiu_sin = sin2;
    		 // Only these last values are kept: a unit vector pointing from the obstacle centre
    		 // toward the aim line's end point.
    		 vx1=zhangaiqiu.iX-mb.iX;
    		 vy1=zhangaiqiu.iY-mb.iY;
    		 dist = MathFP.sqrt(MathFP.mul(-vx1, -vx1) + MathFP.mul(-vy1, -vy1));
	 	zaqiu_cos = (MathFP.div(-vx1, dist));
	 	zaqiu_sin= (MathFP.div(-vy1, dist));
    		  }
    	
    }
    
    
}

 
   public void drawzhangai(Graphics g,int x,int y,int angle)
   {
	   // Resets the clip to the whole 480x320 screen, since earlier drawing may have narrowed it.
	   g.setClip(0, 0, 480, 320);
	   switch(BallCanvas.zhangai_i)
	   {case 0:
		      
		   BallCanvas.zhangai_z=0;
		   g.drawImage(BallCanvas.zhangai[0],x, y, 0);
		   break;
	   case 1:
		   // The shadow is drawn 2 pixels offset first, so the obstacle image lands on top of it.
		   g.drawImage(BallCanvas.zhangai[2],x+2, y+2, 0);
		   g.drawImage(BallCanvas.zhangai[BallCanvas.zhangai_z],x, y, 0);
		   BallCanvas.zhangai_z=0;
		   break;
	   case 2:
		   // zhangai_z cycles images 0-2 for the body and 3-4 for the overlay. Resetting it above
		   // 100 keeps it small. Anchor 17 is HCENTER|TOP.
		   g.drawImage(BallCanvas.zhangai[BallCanvas.zhangai_z%3],x, y, 0);
		   g.drawImage(BallCanvas.zhangai[BallCanvas.zhangai_z%2+3],x+(BallCanvas.zhangai[0].getWidth()>>1), y+((BallCanvas.zhangai[0].getHeight()-BallCanvas.zhangai[3].getHeight())>>1), 17);
		    BallCanvas.zhangai_z++;
		    if (BallCanvas.zhangai_z>100)
		    {   BallCanvas.zhangai_z=0;
		    }
		   break;
	   }
	   
   }
  private void drawTable(Graphics g) {
	   
	    g.setClip(0, 0, 480, 320);
	    
	    bcT.draw_Game(g,bcT.game_x);
	    g.setClip(0, 0, 480, 320); 
	
	    g.setClip(0, 0, 480, 320);
	    if((gameType == 1) || gameType == 3 && subGameType == 0)
        {
             g.drawImage(imgCurShahu,  center[0] - (imgCurShahu.getWidth() >> 1)+bcT.game_x, center[1] - (imgCurShahu.getWidth() >> 1), 0);
	    
             if(disBallShahu < 0x9000 && disBallShahu >= 0)
	            {
	                // Inside range 0..0x9000 the marker blinks to image 3 while flashShahu is
	                // 18-19, 12-13 or 5-7.
	                if(flashShahu < 20 && flashShahu > 17 || flashShahu < 14 && flashShahu > 11 || flashShahu < 8 && flashShahu > 4)
	                    g.drawImage(imgShahu[3], center[0] - (imgShahu[3].getHeight() >> 1)+bcT.game_x, center[1] - (imgShahu[3].getHeight() >> 1), 0);
	                else
	                    g.drawImage(imgShahu[2], center[0] - (imgShahu[2].getHeight() >> 1)+bcT.game_x, center[1] - (imgShahu[2].getHeight() >> 1), 0);
	            }
	         }
	       // The obstacle is drawn last so it sits above the table, shifted by game_x like the
	       // rest.
	       if (BallCanvas.iszhangai)
	       drawzhangai(g,BallCanvas.zhangai_x+bcT.game_x,BallCanvas.zhangai_y,0);
	  
  }

}
